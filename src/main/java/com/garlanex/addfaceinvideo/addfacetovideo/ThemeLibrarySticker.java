/*
 * Lists downloadable sticker groups below a header bar on a white, full-screen background, with a
 * spinner over the list while the groups load. One stickers list is shared by the adapter, the
 * background loader that fills it, and each download task. A tap on a row starts a download of
 * that group's file, with a horizontal progress dialog.
 */
package com.garlanex.addfaceinvideo.addfacetovideo;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ListView;

import com.garlanex.addfaceinvideo.addfacetovideo.splash_exit.SplashStart_Activity;

import java.util.ArrayList;

import unnamed.AppPaths;
import unnamed.FileDownloadTask;
import unnamed.StickerGroupLoader;
import unnamed.ItemListAdapter;
import unnamed.ItemInfo;
import unnamed.MediaUtils;
import unnamed.LoadingProgressBar;
import unnamed.SpinnerDrawable;
import unnamed.BaseActivity;

public class ThemeLibrarySticker extends BaseActivity {
    ItemListAdapter stickerAdapter;
    /**
     * The same instance is handed to the adapter, the loader and every FileDownloadTask.
     */
    ArrayList<ItemInfo> stickers;
    int screenWidth;
    int screenHeight;
    FrameLayout container;
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_theme_library_sticker);
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        screenWidth = defaultDisplay.getWidth();
        screenHeight = defaultDisplay.getHeight();
        this.container = (FrameLayout) findViewById(R.id.stickerFrame);
        FrameLayout header = MediaUtils.createTopFrameLayout(this, 0, this.screenWidth, (this.screenWidth * 219) / 1440);
        header.setBackgroundResource(R.drawable.top_autobg);
        this.container.addView(header);
        this.container.setBackgroundColor(Color.WHITE);
        final LoadingProgressBar progressBar = new LoadingProgressBar(this);
        // The spinner is a square one tenth of the screen height, so a 1920 px tall screen gives
        // 192 x 192 px.
        LayoutParams layoutParams = new LayoutParams((int) (this.screenHeight * 0.1d), (int) (this.screenHeight * 0.1d));
        layoutParams.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(layoutParams);
        progressBar.setIndeterminateDrawable(new SpinnerDrawable());
        ListView listView = new ListView(this);
        // The list fills the long side minus the header height, 1080 * 219 / 1440 = 164 px on a
        // 1080-wide screen, and Gravity.BOTTOM pins it under the header.
        LayoutParams layoutParams2 = new LayoutParams(SplashStart_Activity.shortSide, SplashStart_Activity.longSide - ((this.screenWidth * 219) / 1440));
        layoutParams2.gravity = Gravity.BOTTOM;
        listView.setLayoutParams(layoutParams2);
        this.container.addView(listView);
        // The progress bar is added last, so it draws centred above the list.
        this.container.addView(progressBar);
        this.stickers = new ArrayList<>();
        this.stickerAdapter = new ItemListAdapter(this, this.stickers);
        listView.setAdapter(this.stickerAdapter);
        // The loader gets the adapter, the list and the spinner so it can fill the rows in the
        // background.
        new StickerGroupLoader(this, this.stickerAdapter, this.stickers, progressBar).execute(new String[0]);

        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // A new dialog is built for every tap and is handed to that tap's download task.
                ProgressDialog progressDialog = new ProgressDialog(ThemeLibrarySticker.this);
                progressDialog.setMessage("Downloading file. Please wait...");
                progressDialog.setIndeterminate(false);
                progressDialog.setMax(100);
                // Horizontal, with a max of 100 for percent progress.
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setCancelable(true);
                // The position indexes stickers directly, so that list must hold the same rows in
                // the same order as the adapter. Every tap starts its own dialog and download.
                new FileDownloadTask(ThemeLibrarySticker.this, ThemeLibrarySticker.this.stickerAdapter, ThemeLibrarySticker.this.stickers, position, progressDialog, AppPaths.groupStickerFileUrl(ThemeLibrarySticker.this.stickers.get(position).path), ThemeLibrarySticker.this.stickers.get(position).path, ThemeLibrarySticker.this.stickers.get(position).subtitle).execute();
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
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
