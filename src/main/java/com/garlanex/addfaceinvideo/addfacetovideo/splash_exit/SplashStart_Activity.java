/*
 * Home screen shown after the splash: it sets up interstitial and banner ads, records the screen
 * size, copies the bundled themes once storage writing is allowed, and sends the pick-face button
 * to the saved-face library or to a camera or gallery pick. Camera and gallery images go through
 * the cropper and then on to CameraActivity, all through onActivityResult, which checks each
 * request code in turn. Most screen changes go through startWithAd, which reads the flags in the
 * static Splash_Activity.appConfig to choose between the AdMob wrapper and the Facebook
 * interstitial. photoPath, photoUri, pendingCrop and hasSavedPhotos carry state from the button
 * handlers to the later activity results.
 */
package com.garlanex.addfaceinvideo.addfacetovideo.splash_exit;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.garlanex.addfaceinvideo.addfacetovideo.CameraActivity;
import com.garlanex.addfaceinvideo.addfacetovideo.LibraryFaceActivity;
import com.garlanex.addfaceinvideo.addfacetovideo.MyVideoActivity;
import com.garlanex.addfaceinvideo.addfacetovideo.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.AdListenerAdapter;
import unnamed.FfmpegManager;
import unnamed.AdManager2;
import unnamed.AdRequest;
import unnamed.AppConfig;
import unnamed.AppPaths;
import android.app.AlertDialog;
import unnamed.ImageCropper;
import unnamed.MediaUtils;
import unnamed.NetworkUtils;
import unnamed.ViewUtils;

public class SplashStart_Activity extends Activity implements View.OnClickListener {
    /**
     * Set in onCreate from the default display so that longSide is never smaller than shortSide,
     * whatever the orientation; other screens can read them because they are public static.
     */
    public static int longSide = 0;
    public static int shortSide = 0;
    /**
     * Camera output path chosen just before the capture intent starts; a camera result is ignored
     * when it is still null.
     */
    String photoPath;
    Uri photoUri;
    /**
     * onCreate checks the storage permission only while this is false; onRequestPermissionsResult
     * sets it after a grant or a denial.
     */
    boolean permissionGranted;
    TextView pickButton;

    /**
     * Matched in onActivityResult to send the captured photo to the cropper.
     */
    final int cameraRequestCode = 128;
    final int cropRequestCode = 290;
    final int filePickRequestCode = 292;
    final int galleryRequestCode = 291;
    /**
     * Request code for the storage-write request; onRequestPermissionsResult copies the themes
     * only for this code and a grant.
     */
    final int permissionRequestCode = 289;
    int maxRetries = 3;
    /**
     * Set true before the gallery pick is returned and after a camera result; a crop result
     * reaches CameraActivity only while it is true, and it chooses whether a gallery image is
     * cropped with applyCropOptions.
     */
    boolean pendingCrop = false;
    int initialShortSide = shortSide;

    private Uri shareUri;

    /**
     * Background copy of the asset folder "theme" into the theme directory, skipped when the
     * default style's theme1 icon already exists on disk.
     */
    public final class ThemeCopyTask extends AsyncTask<Object, Object, Void> {
        @Override
        public final Void doInBackground(Object... params) {
            // Creates the target directories before the existence check and the copy write into
            // them.
            AppPaths.ensureDirectories();
            try {
                // copy the bundled themes only when the default one is not on disk yet
                if (!MediaUtils.fileExists(AppPaths.aniThemeFile("theme1/icon_theme.jpg", "style" + AppConfig.defaultType)))
                    ViewUtils.copyAssets(SplashStart_Activity.this, getAssets(), "theme", AppPaths.aniThemeDir());
            } catch (Exception e) {}
            return null;
        }

        @Override
        public final void onPostExecute(Void result) {
            super.onPostExecute(result);
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }
    }

    private FirebaseAnalytics analytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_exit);

        analytics = FirebaseAnalytics.getInstance(this);

        // The AdMob unit id comes from the config that the splash screen loaded; reloading in
        // onAdClosed keeps a fresh ad ready for the next showInterstitial call.
        adMobInterstitial = new AdManager2(SplashStart_Activity.this);
        adMobInterstitial.setAdUnitId(Splash_Activity.appConfig.getAdMobInter());
        adMobInterstitial.setAdListener(new AdListenerAdapter() {
            @Override
            public void onAdClosed() {
                loadInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.e("ss", "onAdFailedToLoad: " + errorCode);
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }
        });
        // First load; loadInterstitial does nothing if an ad is already loaded.
        loadInterstitial();

        pickButton = findViewById(R.id.b_pick_face);
        // On API 26 the requested orientation is left unchanged.
        if (VERSION.SDK_INT != VERSION_CODES.O)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        AppConfig.screenTrail += ">SplashStart_Activity";
        // Width and height are swapped when the display is wider than it is tall, so a 2280x1080
        // landscape reading gives shortSide 1080 and longSide 2280.
        Display display = getWindowManager().getDefaultDisplay();
        shortSide = display.getWidth();
        longSide = display.getHeight();
        if (shortSide > longSide) {
            int width = shortSide;
            int height = longSide;
            longSide = width;
            shortSide = height;
        }
        // Runtime permissions exist from API 23; below that the theme copy starts at once, and
        // above it the copy starts now only if the write permission is already held, otherwise
        // after the user answers.
        if (VERSION.SDK_INT >= VERSION_CODES.M) {
            if (!permissionGranted && VERSION.SDK_INT >= VERSION_CODES.M) {
                if (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, permissionRequestCode);
                } else {
                    new ThemeCopyTask().execute();
                }
            }
        } else {
            new ThemeCopyTask().execute();
        }
        FfmpegManager.getInstance(this);
        setupPickButton();
        // Loads a banner into the mainfacebanner view of this layout.
        MyApplication.loadAd(SplashStart_Activity.this, findViewById(R.id.mainfacebanner));
    }

    /**
     * Creates the source-face folder, removes .nomedia from it and sets hasSavedPhotos when any
     * file name contains ".png", then installs the button's touch handler.
     */
    private void setupPickButton() {
        File sourceDirectory = new File(AppPaths.sourceFaceDir());
        sourceDirectory.mkdir();
        MediaUtils.deleteRecursively(new File(AppPaths.sourceFaceDir() + "/.nomedia"));
        File[] sourceFiles = sourceDirectory.listFiles();
        if (sourceFiles != null) {
            for (File sourceFile : sourceFiles) {
                if (sourceFile.getName().contains(".png")) {
                    // The check is contains, not endsWith, so a name such as "face.png.tmp" also
                    // counts; the flag is only ever set to true here, never cleared.
                    hasSavedPhotos = true;
                }
            }
        }

        // Returning true consumes every event, so only this listener reacts to the button. The
        // action runs on ACTION_UP.
        pickButton.setOnTouchListener(new View.OnTouchListener() {
            // The folder is scanned again on each release so that faces saved since setup also
            // send the user to the library.
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    try {
                        File facesDir = new File(AppPaths.sourceFaceDir());
                        facesDir.mkdir();
                        File[] sourceFiles = facesDir.listFiles();
                        if (sourceFiles != null) {
                            for (File sourceFile : sourceFiles) {
                                if (sourceFile.getName().contains(".png")) {
                                    hasSavedPhotos = true;
                                }
                            }
                        }

                        // With saved faces the library opens under code 101; when the Facebook
                        // flag is 1 it opens only after that ad is dismissed or fails, otherwise
                        // it opens at once and an AdMob ad shows on top if one is loaded.
                        if (hasSavedPhotos) {
                            Intent intent = new Intent(SplashStart_Activity.this, LibraryFaceActivity.class);
                            if (Splash_Activity.appConfig.getIsfbEnable() == 1) {
                                showFbInterstitial(intent, 101);
                            } else {
                                startActivityForResult(intent, 101);
                                showInterstitial();
                            }
                        } else {
                            // Handles both buttons of the Camera/Photo dialog built below.
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // The negative (Photo) button falls through to the gallery pick
                                    // below, and any other value returns.
                                    switch (which) {
                                        default:
                                            return;
                                        case DialogInterface.BUTTON_POSITIVE:
                                            try {
                                                // Wipes and recreates the temp folder, so each
                                                // capture starts in an empty folder with a
                                                // timestamp-named jpg.
                                                MediaUtils.deleteRecursively(new File(AppPaths.tempDataDir()));
                                                AppPaths.ensureDirectories();
                                                photoPath = AppPaths.tempDataDir() + "/" + MediaUtils.currentTimestamp() + ".jpg";
                                                // The FileProvider uri goes into the "output" extra,
                                                // so the camera app writes the full image to
                                                // photoPath; any exception, including no camera app,
                                                // closes the dialog action without a message.
                                                photoUri = FileProvider.getUriForFile(SplashStart_Activity.this, getString(R.string.file_provider_authority), new File(photoPath));
                                                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                                                intent.putExtra("output", photoUri);
                                                startActivityForResult(intent, cameraRequestCode);
                                                return;
                                            } catch (Exception e) {
                                                return;
                                            }
                                        case DialogInterface.BUTTON_NEGATIVE:
                                    }

                                    // Gallery pick under code 100; pendingCrop is set after the
                                    // launch but before the result can arrive, so onActivityResult
                                    // sees it as true.
                                    Intent filePickIntent = new Intent("android.intent.action.GET_CONTENT");
                                    filePickIntent.setType("image/*");
                                    startActivityForResult(filePickIntent, 100);
                                    pendingCrop = true;
                                }
                            };
                            new AlertDialog.Builder(SplashStart_Activity.this)
                                    .setTitle("Select photo from?")
                                    .setPositiveButton("Camera", listener)
                                    .setNegativeButton("Photo", listener).show();
                        }
                    } catch (Exception e) {
                    }
                }
                return true;
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array, as from an interrupted request, returns early and leaves
        // permissionGranted false.
        if (grantResults.length <= 0) {
            return;
        }

        switch (requestCode) {
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;

            case permissionRequestCode:
                // Themes are copied only after a grant.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    new ThemeCopyTask().execute();
                else {
                    Toast.makeText(this, "Storege Permission Denied", Toast.LENGTH_SHORT).show();
                }
                // Set after a grant or a denial, so onCreate does not ask again while this
                // instance holds the flag.
                permissionGranted = true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An OK result from the library only triggers an ad, with no new screen.
        if ((resultCode == RESULT_OK) && (requestCode == 101))
            startWithAd(null, 0);

        // Code 1010 is the exit screen started by onBackPressed; an OK result from it closes this
        // screen as well.
        if ((resultCode == RESULT_OK) && (requestCode == 1010))
            finish();

        // A captured photo goes to the cropper with guidelines shown and the extra crop options,
        // and an ad is shown with no next screen.
        if ((requestCode == cameraRequestCode) && (resultCode == RESULT_OK)) {
            // Returns before the later checks and before the super call when no photo path was
            // recorded.
            if ((requestCode != cameraRequestCode) || (photoPath == null)) {
                return;
            }
            pendingCrop = true;
            ImageCropper.activity(photoUri)
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .applyCropOptions().start(this);
            startWithAd(null, 0);
        }

        // The crop result is read from code 203; only on OK, with a non-null path and pendingCrop
        // set, is that path passed to CameraActivity as key_photo.
        if (requestCode == 203) {
            CropImageView.CropResult cropResult = ImageCropper.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                String path = cropResult.b.getPath();
                if ((path != null) && (pendingCrop)) {
                    Intent nextIntent = new Intent(SplashStart_Activity.this, CameraActivity.class);
                    nextIntent.putExtra("key_photo", path);
                    startActivity(nextIntent);
                }
            }
        }

        // A gallery image is cropped plainly when pendingCrop is false and with applyCropOptions
        // when it is true; in either case an ad follows.
        if ((requestCode == 100) && (resultCode == RESULT_OK)) {
            if (!pendingCrop) {
                ImageCropper.activity(data.getData())
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .start(this);
            } else if (data != null) {
                ImageCropper.activity(data.getData())
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .applyCropOptions().start(this);
            } else {
                Toast.makeText(this, "Can't pick phot",
                        Toast.LENGTH_LONG).show();
            }
            startWithAd(null, 0);
        }

        // Unlike the crop path, this passes the whole returned uri as a string in key_photo.
        if ((requestCode == 8481) && (resultCode == RESULT_OK)) {
            Intent nextIntent = new Intent(SplashStart_Activity.this, CameraActivity.class);
            nextIntent.putExtra("key_photo", data.getData().toString());
            startActivity(nextIntent);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.but_moreAPP:
                // Opens the more-apps link from the config only when a network is available, with
                // a toast when no app can handle the link.
                if (NetworkUtils.isNetworkAvailable(SplashStart_Activity.this)) {
                    Uri uri = Uri.parse(Splash_Activity.appConfig.getMoreapp());
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(SplashStart_Activity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(SplashStart_Activity.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.but_share:
                // Writes the app icon as a PNG to image.png in the external cache, replacing it
                // each time; PNG is lossless, so the quality 100 has no effect, and a write
                // failure is rethrown and stops the app.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mainicon);

                File imageFile = new File(getExternalCacheDir() + "/image.png");

                FileOutputStream fileOutputStream;
                try {
                    fileOutputStream = new FileOutputStream(imageFile);
                    bitmap.compress(CompressFormat.PNG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }

                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("image/*");
                // The shared text is this app's store page built from the package name, with the
                // icon attached as the stream.
                intent.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=" + getPackageName());

                // From API 23 the file is shared through a FileProvider content uri with a fixed
                // authority; older versions use a plain file uri.
                if (VERSION.SDK_INT >= 23) {
                    shareUri = FileProvider.getUriForFile(SplashStart_Activity.this, "com.garlanex.addfaceinvideo.addfacetovideo.provider", imageFile);
                } else {
                    shareUri = Uri.fromFile(imageFile);
                }
                intent.putExtra("android.intent.extra.STREAM", this.shareUri);
                startActivity(Intent.createChooser(intent, "Share Image using"));
                break;
            case R.id.but_Rating:
                Uri web_uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                Intent web_intent = new Intent("android.intent.action.VIEW", web_uri);
                try {
                    startActivity(web_intent);
                } catch (ActivityNotFoundException e) { //for not found google play install
                    Toast.makeText(SplashStart_Activity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.but_policy:
                startActivity(new Intent(SplashStart_Activity.this, PolicyActivity.class));
                break;
            case R.id.but_edit_video:
                // Opens the video list through startWithAd with request code 0, which
                // onActivityResult does not act on.
                startWithAd(new Intent(SplashStart_Activity.this, MyVideoActivity.class), 0);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void onBackPressed() {
        // Back never closes this screen directly: it opens the exit screen under 1010, and only an
        // OK result from that screen finishes this one.
        startWithAd(new Intent(SplashStart_Activity.this, ExitActivity.class), 1010);
    }

    boolean hasSavedPhotos = false;

    //ads
    private InterstitialAd interstitialAd;
    private AdManager2 adMobInterstitial;

    /**
     * When the AdMob flag is 1 the next screen starts at once and a loaded ad shows on top;
     * otherwise the Facebook path starts the screen only after that ad is dismissed or fails; a
     * null intent, as from onActivityResult, just shows an ad.
     */
    private void startWithAd(Intent nextIntent, int requestCode) {
        if (Splash_Activity.appConfig.getIsAdmobEnable() == 1) {
            if (nextIntent != null) {
                startActivityForResult(nextIntent, requestCode);
            }
            showInterstitial();
        } else {
            showFbInterstitial(nextIntent, requestCode);
        }
    }

    void loadInterstitial() {
        // Loads only when no ad is ready, so repeated calls do not replace a loaded ad.
        if (adMobInterstitial != null && !adMobInterstitial.delegate.isLoaded()) {
            adMobInterstitial.loadAd(new AdRequest.AdRequestBuilder().build());
        }
    }

    void showInterstitial() {
        // Does nothing when no ad has loaded yet, so callers go on without one.
        if (adMobInterstitial != null && adMobInterstitial.delegate.isLoaded()) {
            adMobInterstitial.delegate.show();
        }
    }

    void showFbInterstitial(final Intent nextIntent, final int requestCode) {
        // Builds a new ad object on each call; it is shown as soon as it loads, and each stage is
        // logged to analytics with the ad id.
        interstitialAd = new InterstitialAd(this, Splash_Activity.appConfig.getFbInter());
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                Log.e("hello", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The next screen waits for the ad to close, so with this path the ad always comes
                // before the screen change.
                if (nextIntent != null) {
                    startActivityForResult(nextIntent, requestCode);
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("hello", "Interstitial ad failed to load: " + adError.getErrorMessage());
                // On a load error the next screen starts anyway, so the user is not held on this
                // screen.
                if (nextIntent != null) {
                    startActivityForResult(nextIntent, requestCode);
                }
                Bundle params = new Bundle();
                params.putString("adid", "" + Splash_Activity.appConfig.getFbInter());
                analytics.logEvent("FbInterError", params);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d("hello", "Interstitial ad is loaded and ready to be displayed!");
                ((InterstitialAd) ad).show();
                Bundle params = new Bundle();
                params.putString("adid", "" + Splash_Activity.appConfig.getFbInter());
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
        Bundle params = new Bundle();
        params.putString("adid", "" + Splash_Activity.appConfig.getFbInter());
        analytics.logEvent("FbInterLoading", params);
    }
}
