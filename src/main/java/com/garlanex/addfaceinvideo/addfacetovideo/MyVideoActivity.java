/*
 * Shows the app's output videos and GIFs in a grid, newest first, and opens SaveActivity for a
 * tapped mp4. onCreate sets up the window, the screen size and an adapter over the empty
 * videoFiles list. onResume clears that list and runs VideoLoadTask, which lists outputTempDir on
 * a background thread and adds each matching file to the list on the UI thread. Because the list
 * is rebuilt on every resume, files saved or removed while away appear on return.
 */
package com.garlanex.addfaceinvideo.addfacetovideo;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.garlanex.addfaceinvideo.addfacetovideo.splash_exit.MyApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import unnamed.AppConfig;
import unnamed.AppPaths;
import unnamed.BaseActivity;
import unnamed.VideoListAdapter;

public class MyVideoActivity extends BaseActivity {
    /**
     * Shorter display side after the swap in onCreate; static, so each onCreate overwrites the
     * shared value.
     */
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Shared with videoAdapter; it is changed only on the UI thread, from onResume and
     * onProgressUpdate.
     */
    public ArrayList<File> videoFiles = new ArrayList();
    public VideoListAdapter videoAdapter;
    GridView videoGrid;
    private ImageView backButton;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // FLAG_FULLSCREEN hides the status bar; FEATURE_NO_TITLE has to be requested before
        // setContentView, which this order keeps.
        getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_video);
        MyApplication.loadAd(this, (FrameLayout) findViewById(R.id.container));

        //handle back button
        backButton = findViewById(R.id.ic_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        if (Build.VERSION.SDK_INT != 26)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        AppConfig.screenTrail += ">MyVideoActi";
        Display localDisplay = getWindowManager().getDefaultDisplay();
        screenWidth = localDisplay.getWidth();
        screenHeight = localDisplay.getHeight();
        // Makes screenWidth the shorter side, e.g. 2400x1080 becomes width 1080 and height 2400.
        if (screenWidth > screenHeight) {
            int width = screenWidth;
            int height = screenHeight;
            screenHeight = width;
            screenWidth = height;
        }
        videoFiles.clear();
        videoGrid = findViewById(R.id.my_gridview);

        new File(AppPaths.outputTempDir());

        videoAdapter = new VideoListAdapter(this, this.videoFiles);

        videoGrid.setAdapter(this.videoAdapter);

        videoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only .mp4 entries open SaveActivity, with the path and file name as extras; taps
                // on GIFs do nothing.
                if (videoFiles.get(position).getName().contains(".mp4")) {
                    try {
                        Intent saveIntent = new Intent(MyVideoActivity.this, SaveActivity.class);
                        saveIntent.putExtra("KEY_LINK_VIDEO", videoFiles.get(position).getPath());
                        saveIntent.putExtra("name", videoFiles.get(position).getName());
                        startActivity(saveIntent);
                    } catch (Exception e) {
                        Toast.makeText(MyVideoActivity.this, "Can't open video ", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing before the reload prevents duplicates, since every resume adds every matching
        // file again.
        if (videoFiles != null) {
            videoFiles.clear();
        }
        new VideoLoadTask(new File(AppPaths.outputTempDir())).execute(new File[0]);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void doThing(View view) {
        view.getId();
        finish();
    }

    /**
     * Recursively clears background callbacks and ImageView drawables, then removes the children
     * of each ViewGroup that is not an AdapterView; AdapterViews keep their children and are not
     * descended into.
     */
    public void unbindDrawables(View view) {
        if (view == null) {
            return;
        }
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        }
        if ((view instanceof ViewGroup) && !(view instanceof AdapterView)) {
            // Recurses into each child first; the group drops all of its children only after the
            // last one.
            for (int i = 0;; i++) {
                if (i >= ((ViewGroup) view).getChildCount()) {
                    if (((view instanceof AbsSpinner)) || ((view instanceof AbsListView))) {
                        break;
                    }
                    ((ViewGroup) view).removeAllViews();
                    return;
                }
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    public final class VideoLoadTask
            extends AsyncTask<File, File, Void> {
        File folder;

        public VideoLoadTask(File folder) {
            this.folder = folder;
        }

        @Override
        public final Void doInBackground(File... paramVarArgs) {
            File[] files = folder.listFiles();
            if ((files != null) && (files.length > 0)) {
                // Oldest first by lastModified; e.g. files modified at 10, 30 and 20 publish as
                // 10, 20, 30 and the list ends up as 30, 20, 10.
                Arrays.sort(files, Comparator.comparingLong(File::lastModified));
                for (int i = 0; ; i++) {
                    if (i >= files.length) {
                        break;
                    }
                    // Publishes both .mp4 and .gif files by substring match; each publish reaches
                    // onProgressUpdate on the UI thread.
                    if ((files[i].getName().contains(".mp4")) || (files[i].getName().contains(".gif"))) {
                        publishProgress(files[i]);
                    }
                }
            }
            return null;
        }

        @Override
        public final void onPostExecute(Void paramVoid) {
            super.onPostExecute(paramVoid);
            // Runs after all progress updates, so an empty list here means no matching file was
            // found.
            if (videoFiles.size() == 0) {
                Toast.makeText(MyVideoActivity.this, "No Video Create", Toast.LENGTH_SHORT).show();
            }
            videoAdapter.notifyDataSetChanged();
        }

        @Override
        public final void onProgressUpdate(File... paramVarArgs) {
            super.onProgressUpdate(paramVarArgs);
            // The files come oldest first; inserting at index 0 puts the newest first.
            videoFiles.add(0, paramVarArgs[0]);
            videoAdapter.notifyDataSetChanged();
        }
    }
}
