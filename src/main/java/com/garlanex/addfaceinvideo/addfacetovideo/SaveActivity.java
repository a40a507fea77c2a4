/*
 * Plays a saved video whose file path and title arrive as the intent extras "KEY_LINK_VIDEO" and
 * "name", in a full-screen screen with no title bar. onCreate shows the title and wires the back
 * button to onBackPressed. It then checks that the file can be read and loads it into the
 * VideoView with a MediaController and a prepared listener that loops playback and either starts
 * it or holds it paused at seekPosition. An exception anywhere in that setup ends it and leaves
 * the screen up with no video. onDestroy stops playback, and unbindDrawables detaches drawables
 * from any view tree passed to it.
 */
package com.garlanex.addfaceinvideo.addfacetovideo;

import android.content.pm.ActivityInfo;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import java.io.File;

import unnamed.BaseActivity;
import unnamed.MediaUtils;

public class SaveActivity extends BaseActivity {
    MediaController mediaController;
    /**
     * Start offset in milliseconds, as VideoView.seekTo takes it. 0 means play from the start, and
     * any other value means show that point paused.
     */
    public int seekPosition = 0;
    VideoView videoView;
    String videoName;
    ScrollView scrollView;
    TextView nameView;
    private ImageView backButton;
    String linkVideo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_FULLSCREEN hides the status bar; requestWindowFeature must still
        // come before setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_save);
        linkVideo = getIntent().getStringExtra("KEY_LINK_VIDEO");
        videoName= getIntent().getStringExtra("name");
        // Portrait is locked on every API level except 26.
        if (Build.VERSION.SDK_INT != 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        backButton = findViewById(R.id.btnBackS);
        nameView = findViewById(R.id.txtNameVideo);
        videoView = findViewById(R.id.videoView1);
        nameView.setText(videoName);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        scrollView = new ScrollView(this);
        try {
            // This only reads the file. The decoded frame is discarded, but if linkVideo is null
            // or unreadable, setDataSource throws and the catch below skips all the playback
            // setup.
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(linkVideo);
            retriever.getFrameAtTime();
            retriever.release();
            // The field is null on a fresh create, so this branch attaches a controller anchored
            // to the video view.
            if (mediaController == null) {
                //Initialiseren
                mediaController = new MediaController(this) {
                };
                mediaController.setAnchorView(videoView);
                //videoview connecten met
                mediaController.setMediaPlayer(videoView);
                videoView.setMediaController(mediaController);
            }
            mediaController = new MediaController(this);
            // If the file is missing, a toast is shown and the activity is asked to finish.
            if (!MediaUtils.fileExists(linkVideo)) {
                Toast.makeText(SaveActivity.this, "Video can't load", Toast.LENGTH_SHORT).show();
                finish();
            }
            videoView.setVideoURI(Uri.fromFile(new File(linkVideo)));
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                // Runs once the player has loaded the file. Looping is turned on and the
                // controller is shown before the seek, so the controls appear whether playback
                // starts or stays paused.
                public void onPrepared(MediaPlayer mp) {
                    mp.setLooping(true);
                    mediaController.show();
                    mediaController.setEnabled(true);
                    mediaController.requestFocus();
                    videoView.seekTo(seekPosition);
                    // With seekPosition 0 playback starts at once. With 5000 the view seeks to 5 s
                    // and both the view and the player are paused there.
                    if (seekPosition == 0) {
                        videoView.start();
                    } else {
                        videoView.pause();
                        mp.pause();
                    }
                }
            });
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    return false;
                }
            });
            MediaUtils.fileExists(linkVideo);
            videoView.setVideoURI(Uri.fromFile(new File(linkVideo)));
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                    mp.setLooping(true);
                    // The controller is rebuilt and attached here only if the field is still null
                    // when the file is prepared.
                    if (mediaController == null) {
                        //Initialiseren
                        mediaController = new MediaController(SaveActivity.this) {
                        };
                        mediaController.setAnchorView(videoView);
                        //videoview connecten met
                        mediaController.setMediaPlayer(videoView);
                        videoView.setMediaController(mediaController);
                    }
                    mediaController.show();
                    mediaController.setEnabled(true);
                    mediaController.requestFocus();
                    videoView.seekTo(seekPosition);
                    if (seekPosition == 0) {
                        videoView.start();
                    } else {
                        videoView.pause();
                        mp.pause();
                    }
                }
            });
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    return false;
                }
            });
        } catch (Exception e) {
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops and releases the view's player when the activity is destroyed.
        videoView.stopPlayback();
    }

    /**
     * Walks the view tree depth-first. For each view it clears the background's callback and any
     * ImageView drawable, then empties each plain ViewGroup after its children have been handled.
     * A null view is ignored.
     */
    public void unbindDrawables(View view) {
        if (view != null) {
            if (view.getBackground() != null) {
                view.getBackground().setCallback(null);
            }

            if (view instanceof ImageView) {
                ((ImageView) view).setImageDrawable(null);
            }

            // AdapterView subclasses are not descended into, because their children come from an
            // adapter and AdapterView.removeAllViews throws UnsupportedOperationException.
            if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
                int i = 0;

                // Children are removed only after this loop, so the child count stays fixed while
                // i walks it.
                while (i < ((ViewGroup) view).getChildCount()) {
                    this.unbindDrawables(((ViewGroup) view).getChildAt(i));
                    ++i;
                }

                if (!(view instanceof AbsSpinner) && !(view instanceof AbsListView)) {
                    ((ViewGroup) view).removeAllViews();
                }

            }
        }
    }
}
