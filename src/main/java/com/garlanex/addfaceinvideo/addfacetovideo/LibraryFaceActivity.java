/*
 * Lists saved face images in a three-column grid and leads from a picked face to the next screen,
 * or from the add tile to a new face via camera or gallery and a crop step. onCreate builds the
 * grid, fills faceItems through loadFaces and wires the click and long-click handlers. faceItems
 * is shared by the adapter and both handlers, so index 0 must stay the add tile. Cropped photos
 * start CameraActivity, and a picked face starts ListDesignFaceActivity, either alongside an
 * interstitial or once it closes. A child screen that returns RESULT_OK under request 1010 closes
 * this one with RESULT_OK as well.
 */
package com.garlanex.addfaceinvideo.addfacetovideo;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.garlanex.addfaceinvideo.addfacetovideo.splash_exit.MyApplication;
import com.garlanex.addfaceinvideo.addfacetovideo.splash_exit.Splash_Activity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.AdListenerAdapter;
import unnamed.AdManager2;
import unnamed.AdRequest;
import unnamed.AppConfig;
import unnamed.AppPaths;
import unnamed.BaseActivity;
import unnamed.ErrorReporter;
import unnamed.ImageCropper;
import unnamed.MediaUtils;
import android.app.AlertDialog;
import unnamed.StringHolder;
import unnamed.FaceGridAdapter;
import unnamed.ViewUtils;

/**
 * Shows the saved faces from sourceFaceDir in a three-column grid. Position 0 is always the
 * "faceadd" tile, which opens camera or gallery to add a face; any other tile stores that face's
 * path in AppConfig.facePath and opens ListDesignFaceActivity.
 */
public class LibraryFaceActivity extends BaseActivity {
    /**
     * Display height after the portrait swap in onCreate; static, so each onCreate overwrites the
     * shared value.
     */
    public static int screenHeight;
    public static int screenWidth;
    FaceGridAdapter faceAdapter;
    GridView faceGrid;
    FirebaseAnalytics analytics;
    InterstitialAd interstitialAd;
    FrameLayout gridContainer;
    String photoPath;
    Uri photoUri;
    /**
     * Request code for the capture intent; onActivityResult matches it to send the new photo to
     * the cropper.
     */
    final int cameraRequestCode = 128;
    /**
     * Set when a capture returns or the gallery is opened from the add tile; a crop result starts
     * CameraActivity only while it is true, and the gallery result applies the crop options only
     * when it is true.
     */
    boolean pendingCrop = false;
    AdManager2 interstitialManager;
    TextView titleView;
    /**
     * Backing list shared with faceAdapter: index 0 holds the add tile, later entries hold file
     * names under sourceFaceDir.
     */
    ArrayList<StringHolder> faceItems = new ArrayList();
    ImageView backButton;
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_library_face);
        MyApplication.loadAd(this, findViewById(R.id.container));
        analytics = FirebaseAnalytics.getInstance(this);
        interstitialManager = new AdManager2(this);
        interstitialManager.setAdUnitId(Splash_Activity.appConfig.getAdMobInter());
        interstitialManager.setAdListener(new AdListenerAdapter() {
            @Override
            public final void onAdClosed() {
                // Requests the next interstitial as soon as this one closes, so a later pick can
                // show it without waiting.
                loadInterstitial();
            }

            @Override
            public final void onAdLeftApplication() {
            }

            @Override
            public final void onAdFailedToLoad(final int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public final void onAdOpened() {
            }
        });
        // First load; loadInterstitial skips the request if an ad is already loaded.
        loadInterstitial();
        titleView = findViewById(R.id.title);
        backButton = findViewById(R.id.ic_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        titleView.setText("Select Face");

        // Portrait is locked on every API level except 26.
        if (Build.VERSION.SDK_INT != 26)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        // Swaps so screenWidth is always the shorter side, e.g. a 1920x1080 landscape reading
        // becomes width 1080 and height 1920; grid cell sizes depend on it.
        if (screenWidth > screenHeight) {
            int width = screenWidth;
            int height = screenHeight;
            screenHeight = width;
            screenWidth = height;
        }

        gridContainer = findViewById(R.id.grid_container);
        AppConfig.screenTrail += ">ListFace";
        faceGrid = new GridView(this);
        faceGrid.setNumColumns(3);
        gridContainer.addView(faceGrid);
        // Passes a third of the width for both sizes, e.g. 360 and 360 at width 1080, matching the
        // three columns.
        faceAdapter = new FaceGridAdapter(this, faceItems, screenWidth / 3, screenWidth / 3);
        faceGrid.setAdapter(faceAdapter);
        // Must run after the adapter is set, because loadFaces calls
        // faceAdapter.notifyDataSetChanged as it adds each face.
        loadFaces();
        gridContainer.setBackgroundColor(Color.parseColor("#000000"));
        faceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                // Any position other than 0 is a saved face; position 0 falls through to the
                // camera-or-photo dialog below.
                if (position != 0) {
                    // Set before the existence check, so a missing file still leaves this path in
                    // AppConfig.facePath.
                    AppConfig.facePath = AppPaths.sourceFaceDir() + "/" + faceItems.get(position).value;
                    if (MediaUtils.fileExists(AppConfig.facePath)) {
                        final Intent intent = new Intent(LibraryFaceActivity.this, ListDesignFaceActivity.class);
                        // With the flag at 1, the next screen starts at once and an already loaded
                        // interstitial is shown over it; otherwise a new com.facebook.ads
                        // interstitial is loaded and the screen starts only when it is dismissed
                        // or fails.
                        if (Splash_Activity.appConfig.getIsAdmobEnable() == 1) {
                            startActivityForResult(intent, 1010);
                            if (interstitialManager != null) {
                                //Show the interstitial if it is already loaded
                                if (interstitialManager.delegate.isLoaded()) {
                                    interstitialManager.delegate.show();
                                }
                            }
                        } else {
                            // A new ad object is built for each tap, and onAdLoaded shows it at
                            // once, so the user waits for the load before moving on.
                            interstitialAd = new InterstitialAd(LibraryFaceActivity.this, Splash_Activity.appConfig.getFbInter());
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
                                    // A load error still opens the screen, so a failing ad never
                                    // blocks the pick; the ad unit id is logged to analytics.
                                    Log.e("hello", "Interstitial ad failed to load: " + adError.getErrorMessage());
                                    if (intent != null) {
                                        startActivityForResult(intent, 1010);
                                    }
                                    Bundle params = new Bundle();
                                    params.putString("adid", "" + Splash_Activity.appConfig.getFbInter());
                                    analytics.logEvent("FbInterError", params);
                                }

                                @Override
                                public void onAdLoaded(Ad ad) {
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
                            // Logs the start of the load; FbInterLoaded or FbInterError follows
                            // from the listener.
                            Bundle params = new Bundle();
                            params.putString("adid", "" + Splash_Activity.appConfig.getFbInter());
                            analytics.logEvent("FbInterLoading", params);
                        }
                    } else {
                        Toast.makeText(LibraryFaceActivity.this, "Can't pick this face", Toast.LENGTH_SHORT).show();
                        new ErrorReporter("can't pic this face").execute();
                    }
                    return;
                }
                // Shared by both dialog buttons: positive opens the camera, negative opens a
                // gallery picker under request 100.
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                try {
                                    openCamera();
                                } catch (Exception e) {

                                }
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                startActivityForResult(new Intent("android.intent.action.GET_CONTENT").setType("image/*"), 100);
                                // Marks the gallery pick as coming from the add tile, so its
                                // result goes to the cropper with the crop options applied.
                                pendingCrop = true;
                                break;
                        }
                    }
                };
                new AlertDialog.Builder(LibraryFaceActivity.this).setMessage("Select photo from?").setPositiveButton("Camera", listener).setNegativeButton("Photo", listener).show();
            }
        });
        faceGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // The add tile cannot be deleted; returning false leaves the long press
                // unconsumed.
                if (position == 0) {
                    return false;
                }
                new AlertDialog.Builder(LibraryFaceActivity.this).setMessage("Delete this face?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (position > 0) {
                            try {
                                // Deletes from disk first, then drops the entry at the same index,
                                // so list and folder stay in step; if the delete throws, the list
                                // is left unchanged.
                                MediaUtils.deleteRecursively(new File(AppPaths.sourceFaceDir() + "/" + faceItems.get(position).value));
                                faceItems.remove(position);
                                faceAdapter.notifyDataSetChanged();
                            } catch (Exception e) {

                            }
                        }
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
                return true;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void loadFaces() {
        // Creates the face folder if absent, then lists it; listFiles returns null when the path
        // is not a readable directory, which the check below guards against.
        File file = new File(AppPaths.sourceFaceDir());
        file.mkdir();
        File[] fileArray = file.listFiles();
        // Caps the width at 1080, so the probe decode asks for at most 216 pixels (0.2 x 1080).
        int width = screenWidth;
        if (width > 1080) {
            width = 1080;
        }
        // Added first so the add tile always sits at position 0, which both click handlers rely
        // on.
        faceItems.add(new StringHolder("faceadd"));
        if (fileArray != null && fileArray.length > 0) {
            for (int i = 0; i < fileArray.length; i++) {
                // Matches by case-sensitive substring, so face.png.bak passes and FACE.PNG does
                // not.
                if (fileArray[i].getName().contains(".png") ||
                        fileArray[i].getName().contains(".jpg")) {
                    // The decoded bitmap is only a readability check: a null result means the file
                    // is deleted from disk instead of listed.
                    Bitmap bitmap = ViewUtils.decodeSampledBitmap(
                            new File(fileArray[i].getPath()), (int) (0.2 * width));
                    if (bitmap != null) {
                        faceItems.add(new StringHolder(fileArray[i].getName()));
                        faceAdapter.notifyDataSetChanged();
                    } else {
                        MediaUtils.deleteRecursively(new File(fileArray[i].getPath()));
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set before finishing so the caller receives it.
        setResult(RESULT_OK);
        finish();
        super.onBackPressed();
    }

    public final void openCamera() {
        // Empties the temp folder before each capture, then calls ensureDirectories before
        // building the new photo path inside it, so one capture file at most stays there.
        MediaUtils.deleteRecursively(new File(AppPaths.tempDataDir()));
        AppPaths.ensureDirectories();
        photoPath = AppPaths.tempDataDir() + "/" + MediaUtils.currentTimestamp() + ".jpg";
        // Wraps the file in a content URI under the app's FileProvider authority, since the camera
        // app receives a URI, not a path.
        photoUri = FileProvider.getUriForFile(this, getString(R.string.file_provider_authority), new File(photoPath));
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // Grants read and write on that URI to every app that can handle the capture intent,
        // because any of them may be the one that runs.
        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        Iterator<ResolveInfo> iterator = resInfoList.iterator();
        while (iterator.hasNext()) {
            grantUriPermission(iterator.next().activityInfo.packageName, photoUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        // "output" is the MediaStore.EXTRA_OUTPUT key: the camera writes the full image to
        // photoUri instead of returning a thumbnail.
        intent.putExtra("output", photoUri);
        startActivityForResult(intent, cameraRequestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful capture sets pendingCrop and sends photoUri to the cropper with the crop
        // options applied.
        if (requestCode == cameraRequestCode && resultCode == RESULT_OK) {
            if (requestCode != cameraRequestCode || photoPath == null) {
                return;
            }
            pendingCrop = true;
            ImageCropper.activity(photoUri).setGuidelines(CropImageView.Guidelines.ON).applyCropOptions().start(this);
        }
        //crop handle
        if (requestCode == 203) {
            CropImageView.CropResult result = ImageCropper.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                final String resultPath = result.b.getPath();
                // Only a crop started from the add-tile flows opens CameraActivity with the
                // cropped path under key_photo; its RESULT_OK comes back under 1010.
                if (resultPath != null && pendingCrop) {
                    Intent intent = new Intent(this, CameraActivity.class);
                    intent.putExtra("key_photo", resultPath);
                    startActivityForResult(intent, 1010);
                }
            }
        }
        //returned from the face design or camera screen
        if (requestCode == 1010 && resultCode == RESULT_OK) {
            // Passes success up and closes, so finishing a face design returns straight past this
            // screen.
            setResult(RESULT_OK);
            finish();
        }
        //Picked from gallery
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // Without pendingCrop the cropper starts with guidelines only; with it, the crop
            // options are applied, and a null intent shows a toast instead.
            if (!pendingCrop) {
                ImageCropper.activity(data.getData()).setGuidelines(CropImageView.Guidelines.ON).start(this);
            } else {
                if (data != null)
                    ImageCropper.activity(data.getData()).setGuidelines(CropImageView.Guidelines.ON).applyCropOptions().start(this);
                else
                    Toast.makeText(this, "Can't pick this photo", Toast.LENGTH_SHORT).show();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Requests an ad only when none is loaded, so calls from onCreate and onAdClosed never replace
     * a ready ad; a null manager is ignored.
     */
    final void loadInterstitial() {
        if (interstitialManager == null) {
            return;
        }
        if (!interstitialManager.delegate.isLoaded()) {
            interstitialManager.loadAd(new AdRequest.AdRequestBuilder().build());
        }
    }
}
