/*
 * Shows a download screen for one video and hands the transfer to DownloadTask. onCreate reads
 * "linkicon" and "linkvideo" and builds a scrolling layout in code with a header, a thumbnail and
 * a 0–100 progress bar. The progress bar and the percent text are passed to DownloadTask. The
 * thumbnail comes from a local theme file when one exists and from a remote URL otherwise. While
 * the task's finished flag is false, back opens a full-screen dialog whose Stop cancels the
 * download and closes the screen. Destroying the activity also cancels an unfinished download.
 */
package com.garlanex.addfaceinvideo.addfacetovideo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garlanex.addfaceinvideo.addfacetovideo.splash_exit.MyApplication;

import unnamed.AppConfig;
import unnamed.AppPaths;
import unnamed.BaseActivity;
import unnamed.DownloadTask;
import unnamed.ImageLoader;
import unnamed.MediaUtils;
import unnamed.ViewUtils;

public class DownloadActivity extends BaseActivity {
    /**
     * Relative video link from the intent; it is used to build the download URL and is passed to
     * DownloadTask.
     */
    public String videoLink;
    private Dialog cancelDialog;

    /**
     * Static and overwritten by each onCreate, after being swapped so that width is never larger
     * than height.
     */
    public static int screenWidth, screenHeight;

    FrameLayout rootLayout, mainContainer;
    LinearLayout contentLayout;
    ScrollView scrollView;
    /**
     * Created and started at the end of onCreate; its finished flag decides whether back, the back
     * arrow and onDestroy act.
     */
    DownloadTask downloadTask;
    TextView percentText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_download);

        FrameLayout nativeFbLayout = findViewById(R.id.native_fb_layout);
        MyApplication.loadNativeAd(this,nativeFbLayout);

        AppConfig.screenTrail = AppConfig.screenTrail+">DownloadActi";
        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        // always lay out for portrait
        if (screenWidth > screenHeight) {
            // Example: a 2340×1080 landscape display becomes width 1080 and height 2340.
            int t = screenWidth;
            screenWidth = screenHeight;
            screenHeight = t;
        }

        rootLayout = findViewById(R.id.root_layout);
        rootLayout.setBackgroundColor(Color.parseColor("#000000"));

        // The ScrollView fills the screen and holds one vertical LinearLayout, so the content can
        // scroll on short screens.
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(screenWidth, screenHeight);
        scrollView = new ScrollView(this);
        scrollView.setLayoutParams(contentParams);
        rootLayout.addView(scrollView);
        contentLayout = new LinearLayout(this);
        contentLayout.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, FrameLayout.LayoutParams.WRAP_CONTENT));
        scrollView.addView(contentLayout);
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        FrameLayout.LayoutParams mainParams = new FrameLayout.LayoutParams(
                screenWidth,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        FrameLayout.LayoutParams advertisementParams = new FrameLayout.LayoutParams(
                screenWidth,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        advertisementParams.gravity = Gravity.TOP;
        mainContainer = new FrameLayout(this);
        mainContainer.setLayoutParams(mainParams);

        contentLayout.addView(mainContainer);

        // Header band is 10% of the screen height (192 px on a 1920 px display) and holds the back
        // arrow, title and percent text.
        FrameLayout header = ViewUtils.createTopFrameLayout(this, 0, screenWidth, (int)(screenHeight*0.1));
        header.setBackgroundColor(Color.parseColor("#000000"));

        mainContainer.addView(header);

        ImageView backButton = new ImageView(this);
        ImageLoader.with(this).load(R.drawable.back).into(backButton);
        // Back arrow is a square 4.5% of the screen height, for example 86 px when the height is
        // 1920.
        FrameLayout.LayoutParams backParams = new FrameLayout.LayoutParams((int) ((screenHeight * 0.045)), (int) (screenHeight*0.045));
        backParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        backParams.leftMargin = screenWidth / 30;
        backButton.setLayoutParams(backParams);
        backButton.setColorFilter(Color.parseColor("#ffffff"));
        backButton.setPadding(10, 10, 10, 10);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Once the download has finished the arrow does nothing, so the screen is left by
                // other means.
                if (!downloadTask.finished) {
                    showCancelDialog();
                }
            }
        });

        header.addView(backButton);

        // Zero offset, and the title is added without its own layout params.
        TextView titleText = ViewUtils.createTextView(this, (int) (screenWidth * 0.0));
        setTextAppearanceCompat(titleText, DownloadActivity.this, android.R.style.TextAppearance_Medium);
        titleText.setText("Downloading");
        titleText.setTextColor(getResources().getColor(R.color.white));
        header.addView(titleText);

        // Starts at "0%" on the right of the header; it is handed to DownloadTask together with
        // the progress bar.
        percentText = new TextView(this);
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        textParams.rightMargin = (int) (screenWidth * 0.04);
        textParams.topMargin = 0;
        textParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        percentText.setLayoutParams(textParams);
        setTextAppearanceCompat(percentText, DownloadActivity.this, android.R.style.TextAppearance_Small);
        percentText.setText("0%");
        percentText.setTextColor(getResources().getColor(R.color.white));
        header.addView(percentText);

        String linkicon = getIntent().getStringExtra("linkicon");
        String linkvideo = getIntent().getStringExtra("linkvideo");
        String urlThumb = "";

        // Looks for the thumbnail in the theme folder for the current default style before falling
        // back to the server.
        String faceThumbDir = AppPaths.aniThemeSubDir("style" + AppConfig.defaultType);
        String pathThumb = faceThumbDir + "/" + linkicon;
        if (MediaUtils.fileExists(pathThumb)) {
            ImageView thumbView = new ImageView(this);
            FrameLayout.LayoutParams thumbParam = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    (int)(screenWidth * 0.5));
            thumbParam.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            thumbParam.topMargin = (int)(screenHeight * 0.12);
            thumbView.setLayoutParams(thumbParam);

            mainContainer.addView(thumbView);
            ImageLoader.with(this).load(Uri.parse(pathThumb)).into(thumbView);
        } else {
            // Remote thumbnail URL built from both the video link and the icon name.
            urlThumb = AppPaths.faceFunnyUrl(linkvideo, linkicon);
            ImageView thumbView = new ImageView(this);
            FrameLayout.LayoutParams thumbParam = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    (int)(screenWidth * 0.5));
            thumbParam.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            thumbParam.topMargin = (int)(screenHeight * 0.12);
            thumbView.setLayoutParams(thumbParam);

            mainContainer.addView(thumbView);
            ImageLoader.with(this).load(urlThumb).into(thumbView);
        }

        videoLink = getIntent().getStringExtra("linkvideo");
        // Download URL built from the same video link; DownloadTask also receives the raw link.
        String urlVideo = AppPaths.faceFunnyIpUrl(videoLink);
        ProgressBar processBar = (ProgressBar)getLayoutInflater().inflate(R.layout.view_progress, null);
        FrameLayout.LayoutParams processParams = new FrameLayout.LayoutParams(
                screenWidth,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        processParams.gravity = Gravity.TOP;
        // Top margin equals the header height (10%), so the bar sits directly below the header.
        processParams.topMargin = (int)(screenHeight * 0.1);
        processBar.setLayoutParams(processParams);
        mainContainer.addView(processBar);
        // Range is 0–100, matching the percentage shown in percentText.
        processBar.setMax(100);
        processBar.setProgress(0);
        downloadTask = new DownloadTask(DownloadActivity.this, processBar, percentText, urlVideo, videoLink);
        downloadTask.execute();
    }

    @Override
    public void onDestroy() {
        // Stops an unfinished transfer when the activity goes away for any reason.
        if (!downloadTask.finished)
            downloadTask.cancelDownload();

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so back never closes this screen directly; it only opens the cancel
        // dialog while downloading.
        if (!downloadTask.finished)
            showCancelDialog();
    }

    /**
     * Builds a new dialog on each call, replacing the previous reference, and shows it only while
     * the activity is not finishing.
     */
    final void showCancelDialog() {
        cancelDialog = new Dialog(DownloadActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        cancelDialog.setContentView(R.layout.dialog);
        // The translucent dialog covers the whole screen.
        cancelDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        cancelDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, android.view.KeyEvent event) {
                // Returning true consumes every key event except the release of Back, which falls
                // through to the dialog's default handling.
                return keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP;
            }
        });
        TextView stopButton = cancelDialog.findViewById(R.id.ok);
        stopButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Both listeners return true for every event, so they consume the whole gesture
                // and act only on ACTION_UP.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        stopButton.setBackgroundColor(0);
                        break;
                    case MotionEvent.ACTION_UP:
                        stopButton.setBackgroundColor(0);
                        cancelDialog.dismiss();

                        // Stop cancels the transfer before finishing; onDestroy then sees the
                        // task's flag and skips the cancel unless it is still unfinished.
                        downloadTask.cancelDownload();
                        finish();
                        break;
                }
                return true;
            }
        }
        );
        TextView hideButton = cancelDialog.findViewById(R.id.cancel);
        hideButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        hideButton.setBackgroundColor(0);
                        break;
                    case MotionEvent.ACTION_UP:
                        hideButton.setBackgroundColor(0);
                        // Hide only closes the dialog; the download keeps running.
                        cancelDialog.dismiss();
                        break;
                }
                return true;
            }
        });
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Showing a dialog on a finishing activity would fail, so it is skipped then.
                if (!(DownloadActivity.this instanceof Activity) || !((Activity)DownloadActivity.this).isFinishing())
                    cancelDialog.show();
            }
        });
    }

    /**
     * setTextAppearance(int) exists from API 23; older devices use the variant that takes a
     * Context.
     */
    private static void setTextAppearanceCompat(TextView text, Context context, int res) {
        if (Build.VERSION.SDK_INT < 23) {
            text.setTextAppearance(context, res);
        } else {
            text.setTextAppearance(res);
        }
    }
}
