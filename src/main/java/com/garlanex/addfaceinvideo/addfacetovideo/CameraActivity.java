/*
 * Lets the user pick and crop a photo, then cuts it to a face shape and saves it as a PNG. A photo
 * path passed in as "key_photo" is shown as a pannable image under a face mask and an optional
 * green face guide. Picking goes from the gallery (request 100) to the cropper (request 203),
 * which opens a new copy of this activity with the cropped path (request 1010). When that copy
 * returns OK, this one finishes with OK too. Saving runs FaceSaveTask, which either returns the
 * face path to the caller or opens ListDesignFaceActivity behind an interstitial ad.
 */
package com.garlanex.addfaceinvideo.addfacetovideo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.garlanex.addfaceinvideo.addfacetovideo.splash_exit.MyApplication;
import com.garlanex.addfaceinvideo.addfacetovideo.splash_exit.Splash_Activity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;

import unnamed.AdListenerAdapter;
import unnamed.AdManager2;
import unnamed.AdRequest;
import unnamed.AppConfig;
import unnamed.AppPaths;
import unnamed.BaseActivity;
import unnamed.ImageCropper;
import unnamed.ImageLoader;
import unnamed.MediaUtils;
import unnamed.ProgressDialogHelper;
import unnamed.TouchImageView;
import unnamed.ViewUtils;

public class CameraActivity extends BaseActivity implements View.OnClickListener {
    /**
     * contentContainer holds photoContainer and then overlayContainer, so the mask overlay draws
     * above the photo. Only photoContainer is rendered when a face is saved.
     */
    FrameLayout rootContainer, photoContainer, overlayContainer, contentContainer;
    ImageView pickButton, saveButton, toggleButton, toggleImage;
    /**
     * Stays null when no photo path was passed or the bitmap could not be decoded.
     */
    TouchImageView photoView;
    AdManager2 adManager;
    FirebaseAnalytics analytics;
    InterstitialAd interstitialAd;

    /**
     * Static and public, so other classes can read them; each onCreate overwrites them with the
     * current display size.
     */
    public static int screenWidth, screenHeight;

    /**
     * Handles the three image buttons, which are presumably wired to this listener by the layout
     * because onCreate sets no listeners.
     */
    @Override
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.save_button:
                // Saving runs off the UI thread; navigation happens afterwards in
                // FaceSaveTask.onPostExecute.
                new FaceSaveTask().execute();
                break;
            case R.id.pick_button:
                Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
                pickIntent.setType("image/*");
                // Request code 100 is matched in onActivityResult, which hands the chosen image to
                // the cropper.
                startActivityForResult(pickIntent, 100);
                break;
            case R.id.toggle_button:
                // Flips the green face guide between visible and invisible; it starts visible, so
                // the first tap hides it.
                if(toggleImage.getVisibility() == View.INVISIBLE){
                    ImageLoader.with(this).load(R.drawable.toggle_on).into(toggleButton);
                    toggleImage.setVisibility(View.VISIBLE);
                }else{
                    ImageLoader.with(this).load(R.drawable.toggle_on).into(toggleButton);
                    toggleImage.setVisibility(View.INVISIBLE);
                }
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_camera);

        analytics = FirebaseAnalytics.getInstance(this);

        // The interstitial is loaded now so that it can be shown right after a save when the ad
        // network in use is enabled.
        adManager = new AdManager2(this);
        adManager.setAdUnitId(Splash_Activity.appConfig.getAdMobInter());
        adManager.setAdListener(new AdListenerAdapter() {
            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdFailedToLoad(int code) {
                super.onAdFailedToLoad(code);
            }

            @Override
            public void onAdClosed() {
                // Reloads after each close, so a later save can show a fresh ad.
                loadAd();
            }

            @Override
            public void onAdLoaded() {
            }
        });

        loadAd();

        MyApplication.loadNativeAd(this, findViewById(R.id.native_fb_layout));

        pickButton = findViewById(R.id.pick_button);
        saveButton = findViewById(R.id.save_button);
        toggleButton = findViewById(R.id.toggle_button);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Adds a marker to the shared navigation trail on every creation, including the nested
        // copies opened after cropping.
        AppConfig.screenTrail = AppConfig.screenTrail+">CameraAc";
        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();

        rootContainer = findViewById(R.id.root_container);
        // First argument is 9% of the screen height (172 px on a 1920 px display); width and
        // height are both the screen width, giving a square.
        contentContainer = MediaUtils.createTopFrameLayout(this, (int)(screenHeight * 0.09), screenWidth, screenWidth);
        contentContainer.setBackgroundColor(Color.parseColor("#212121"));
        rootContainer.addView(contentContainer);

        // Both inner layers get a zero first argument and the same square size, so they sit
        // exactly on top of each other inside contentContainer.
        photoContainer=MediaUtils.createTopFrameLayout(this, (int)(screenHeight * 0.0), screenWidth,  screenWidth);
        overlayContainer=MediaUtils.createTopFrameLayout(this, (int)(screenHeight * 0.0), screenWidth,  screenWidth);

        contentContainer.addView(photoContainer);
        contentContainer.addView(overlayContainer);
        //add photo into photoContainer
        String link_photo = getIntent().getStringExtra("key_photo");
        Bitmap src_bitmap = null;
        // The photo is decoded at a sample size tied to the screen width and then scaled to a
        // screen-width square for TouchImageView.
        if(link_photo != null)
            src_bitmap = ViewUtils.decodeSampledBitmap(new File(link_photo), screenWidth);

        if(src_bitmap != null){
            photoView = new TouchImageView(
                    this,
                    ViewUtils.scaleBitmap(src_bitmap, screenWidth, screenWidth)
            );
            photoContainer.addView(photoView);
        }

        // The face mask drawn here is for display only; the saved image is cut with a separate
        // mask asset.
        ImageView maskView = new ImageView(this);
        FrameLayout.LayoutParams maskParams = new FrameLayout.LayoutParams(screenWidth, screenWidth);
        maskParams.gravity = Gravity.CENTER;
        maskView.setLayoutParams(maskParams);
        ImageLoader.with(this).load(R.drawable.mask_face).into(maskView);
        overlayContainer.addView(maskView);

        // The green face guide is the view that the toggle button hides and shows.
        toggleImage = new ImageView(this);
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(screenWidth, screenWidth);
        imageParams.gravity = Gravity.CENTER;
        toggleImage.setLayoutParams(imageParams);
        ImageLoader.with(this).load(R.drawable.green_face).into(toggleImage);
        overlayContainer.addView(toggleImage);
    }

    @Override
    public void onBackPressed(){
        // Always reports OK, so a parent CameraActivity waiting on request 1010 also finishes.
        setResult(Activity.RESULT_OK);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery result: the returned URI goes straight into the cropper, whose result arrives
        // with request code 203.
        if ((requestCode == 100) && (resultCode == Activity.RESULT_OK) && (data != null)) {
            Uri uri = data.getData();
            ImageCropper.activity(uri)
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .build().start(CameraActivity.this);
        }
        // A nested CameraActivity or ListDesignFaceActivity returned OK, so this one closes with
        // OK and the whole chain unwinds.
        if(requestCode == 1010 && resultCode ==Activity.RESULT_OK){
            setResult(Activity.RESULT_OK);
            finish();
        }
        // Crop result: on success, a new CameraActivity is started with the cropped file as
        // "key_photo". A cancelled crop leaves the screen unchanged.
        if (requestCode == 203) {
            CropImageView.CropResult result = ImageCropper.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                String path = result.b.getPath();
                if(path != null){
                    Intent i = new Intent(CameraActivity.this, CameraActivity.class);
                    i.putExtra("key_photo", path);
                    startActivityForResult(i, 1010);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Renders the current photo layer, masks it to a face and writes it to the source-face
     * directory; facePath carries the file name from the background step to onPostExecute.
     */
    public final class FaceSaveTask extends AsyncTask<Void, Void, Void> {
        String facePath;
        @Override
        public final void onPreExecute() { super.onPreExecute(); }

        @Override
        public final Void doInBackground(Void... voids) {
            photoContainer.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // Bitmap size comes from the container's current laid-out width and height, so the
            // task must run after layout.
            Bitmap merge_bitmap = Bitmap.createBitmap(photoContainer.getWidth(), photoContainer.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(merge_bitmap);
            // Filling with the background, or white when there is none, turns any area the photo
            // does not cover into an opaque colour rather than transparency.
            Drawable bgDrawable = photoContainer.getBackground();
            if (bgDrawable != null)
                bgDrawable.draw(canvas);
            else{
                canvas.drawColor(Color.WHITE);
            }
            photoContainer.draw(canvas);
            Bitmap mask = ViewUtils.loadAssetBitmap(CameraActivity.this, "mask/mask_face.png");
            // Both the capture and the mask are brought to 640×640 so the mask lines up pixel for
            // pixel.
            mask = ViewUtils.scaleBitmap(mask, 640, 640);

            // cut the captured photo to the face shape of the mask
            Bitmap capture_area = ViewUtils.scaleBitmap(merge_bitmap, 640, 640);
            capture_area = MediaUtils.applyBitmapMask(capture_area, mask);
            // A timestamp prefix gives each save its own file name, for example a timestamp
            // followed by "face.png".
            facePath = MediaUtils.currentTimestamp() + "face.png";
            MediaUtils.saveBitmapToExternalStorage(capture_area, AppPaths.sourceFaceDir(),
                    facePath);
            return null;
        }

        @Override
        public final void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            ProgressDialogHelper.dismissProgress();
            // Callers that set "request_result" get the full path back under "link_new_face" in
            // their own intent instead of navigating on.
            if (getIntent().getBooleanExtra("request_result", false)) {
                Intent resultIntent = getIntent();
                resultIntent.putExtra("link_new_face", AppPaths.sourceFaceDir() + "/" + facePath);
                CameraActivity.this.setResult(Activity.RESULT_OK, resultIntent);
                finish();
                return;
            }
            // Otherwise the path is stored in shared config and passed to the face-design screen.
            AppConfig.facePath = AppPaths.sourceFaceDir() + "/" + facePath;
            final Intent intent = new Intent(CameraActivity.this, ListDesignFaceActivity.class);
            intent.putExtra("link_face", AppConfig.facePath);
            // When the flag is 1, the next screen opens at once and the interstitial is shown over
            // it only if already loaded; otherwise no ad appears.
            if (Splash_Activity.appConfig.getIsAdmobEnable() == 1) {
                startActivityForResult(intent, 1010);

                if (adManager != null) {
                    if (adManager.delegate.isLoaded())
                        adManager.delegate.show();
                }
            } else {
                // Otherwise navigation waits for the Facebook interstitial: the next screen opens
                // when it is dismissed or fails.
                interstitialAd = new InterstitialAd(CameraActivity.this, Splash_Activity.appConfig.getFbInter());
                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        Log.e("hello", "Interstitial ad displayed.");
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        if (intent != null) {
                            startActivityForResult(intent, 1010);
                        }
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("hello", "Interstitial ad failed to load: " + adError.getErrorMessage());
                        if (intent != null) {
                            startActivityForResult(intent, 1010);
                        }

                        Bundle params = new Bundle();
                        params.putString("adid", Splash_Activity.appConfig.getFbInter() + "");
                        analytics.logEvent("FbInterError", params);
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        Log.d("hello", "Interstitial ad is loaded and ready to be displayed!");
                        ((InterstitialAd) ad).show();

                        Bundle params = new Bundle();
                        params.putString("adid", Splash_Activity.appConfig.getFbInter() + "");
                        analytics.logEvent("FbInterLoaded", params);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        Log.d("hello", "Interstitial ad clicked!");
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        Log.d("hello", "Interstitial ad impression logged!");
                    }
                });
                interstitialAd.loadAd();

                // Logs that loading began, paired with the loaded and error events above.
                Bundle params = new Bundle();
                params.putString("adid", Splash_Activity.appConfig.getFbInter() + "");
                analytics.logEvent("FbInterLoading", params);
            }
        }
    }

    /**
     * Requests an interstitial only when a manager exists and no ad is already loaded, which
     * avoids duplicate requests.
     */
    final void loadAd() {
        if (adManager == null) {
            return;
        }
        if (adManager.delegate.isLoaded()) {
            return;
        }

        adManager.loadAd(new AdRequest.AdRequestBuilder().build());

    }
}
