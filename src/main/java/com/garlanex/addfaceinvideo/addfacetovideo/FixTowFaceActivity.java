/*
 * Runs a screen where the user fills two face slots drawn over a template image and then confirms.
 * Tapping a slot's preview sets selectedFace. A tap on a thumbnail, or a new face returned by the
 * capture flow, writes that image's path to AppConfig.face1Path or face2Path and reloads the
 * matching preview. The add button starts a chain of activities that onActivityResult handles step
 * by step: camera or gallery, then the cropper, then CameraActivity, whose returned path fills the
 * selected slot. The instance fields pickedFromGallery, photoUri and capturedPhotoPath carry state
 * between those steps.
 */
package com.garlanex.addfaceinvideo.addfacetovideo;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.util.Arrays;

import unnamed.AppConfig;
import unnamed.AppPaths;
import unnamed.ViewUtils;
import unnamed.MediaUtils;
import android.app.AlertDialog;
import unnamed.BaseActivity;
import unnamed.ImageCropper;
import unnamed.ImageLoader;
import unnamed.Priority;
import unnamed.CacheStrategy;
import unnamed.ImageOptions;

/**
 * Lets the user pick two faces. Face 1's path is kept in AppConfig.face1Path and face 2's in
 * AppConfig.face2Path. The screen finishes with RESULT_OK only once both are set.
 */
public class FixTowFaceActivity extends BaseActivity {
    /**
     * Overwritten in every onCreate with the display size, portrait-normalised, and used by every
     * layout calculation in this class.
     */
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    FrameLayout contentLayout;
    FrameLayout bottomPanel;
    LinearLayout thumbnailContainer;
    ImageView face1Button;
    ImageView face2Button;
    ImageView face1Preview;
    ImageView face2Preview;
    ImageView confirmButton;
    FrameLayout canvasLayout;
    /**
     * Request code used when CameraActivity is launched; onActivityResult matches on it to read
     * the returned link_new_face path.
     */
    public static int newFaceRequestCode = 769;
    private TextView titleText;
    /**
     * Set at the start of a confirm tap and cleared when validation fails, so a second tap during
     * the same attempt does nothing.
     */
    boolean confirming = false;

    private ImageView backButton;

    /**
     * Request code for the camera capture intent; its result starts the cropper.
     */
    final int cameraRequestCode = 128;

    @Override
    @SuppressWarnings("deprecation")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_select_tow_face);
        // The orientation is locked to portrait on every API level except exactly Android 8.0 (O);
        // the size swap below still treats the shorter side as width there.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        titleText=findViewById(R.id.title_content);
        backButton=findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titleText.setText("Choice Face");


        // For example, a display reported as 1920x1080 in landscape ends up as screenWidth 1080
        // and screenHeight 1920, so all sizes below are computed for portrait.
        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        // Always treat the shorter side as the width
        if (screenWidth > screenHeight) {
            int tmp = screenWidth;
            screenWidth = screenHeight;
            screenHeight = tmp;
        }
        contentLayout = findViewById(R.id.content_layout);
        // The canvas height is screenWidth * 540 / 720, a 4:3 box; with screenWidth 1080 that is
        // 583200 / 720 = 810, and the first size argument, screenHeight * 0.1, is 192 for a height
        // of 1920.
        canvasLayout = ViewUtils.createTopFrameLayout(this, (int) (screenHeight * 0.1), screenWidth, screenWidth * 540 / 720);
        contentLayout.addView(canvasLayout);
        ImageView backgroundImage = ViewUtils.createImageView(this, screenWidth, screenWidth * 540 / 720);
        canvasLayout.addView(backgroundImage);

        // These options (cache everything on disk, high priority, no animation, memory cache on)
        // are applied to the preview loads and the overlay images in onCreate.
        ImageOptions imageOptions = new ImageOptions();
        imageOptions.diskCacheStrategy(CacheStrategy.ALL);
        imageOptions.priority(Priority.HIGH);
        imageOptions.dontAnimate();
        imageOptions.skipMemoryCache(false);
        // The template background is set directly as a resource rather than through ImageLoader.
        backgroundImage.setImageResource(R.drawable.template_face);


        // The two markers show which slot is selected; with screenWidth 1080 their last two
        // arguments are 54 and 60 (54 * 45 / 40, truncated), keeping a 40:45 ratio.
        this.face1Button = ViewUtils.createTopLeftImageView(this, (int) (screenWidth * 0.24), (int) (screenHeight * 0.01), (int) (screenWidth * 0.05), (int) (screenWidth * 0.05 * 45 / 40));
        ImageLoader.with(this).load(R.drawable.toggle_button).into(face1Button);
        this.face2Button = ViewUtils.createTopRightImageView(this, (int) (screenWidth * 0.26), (int) (screenHeight * 0.01), (int) (screenWidth * 0.05), (int) (screenWidth * 0.05 * 45 / 40));
        ImageLoader.with(this).load(R.drawable.toggle_button).into(face2Button);
        canvasLayout.addView(face1Button);
        canvasLayout.addView(face2Button);

        // Only the slot 1 marker starts visible, which matches the default selectedFace of 1.
        face2Button.setVisibility(View.INVISIBLE);

        // Face 1 is prefilled from AppConfig.facePath and face 2 is always cleared on entry, so a
        // second face must be picked before confirming.
        AppConfig.face1Path= AppConfig.facePath;
        // Because face2Path starts as null here, confirming always fails until slot 2 has been
        // filled during this visit.
        AppConfig.face2Path = null;
        face1Preview = ViewUtils.createTopLeftImageView(this, -(int) (screenWidth * 0.02), (int) (screenHeight * 0.04), (int) (screenWidth * 0.6), (int) (screenWidth * 0.6));
        canvasLayout.addView(face1Preview);

        // When the prefilled path is null, slot 1 shows the bundled mask_none placeholder instead
        // of a face.
        if (AppConfig.face1Path != null) {
            ImageLoader.with(this).load(Uri.fromFile(new File(AppConfig.face1Path))).apply(imageOptions).into(face1Preview);
        } else {
            ImageLoader.with(this).load(Uri.parse("file:///android_asset/icon_menu/mask_none.png")).apply(imageOptions).into(face1Preview);
            AppConfig.face1Path = null;
        }
        // Both previews are square, sized at 0.6 of the screen width (648 for a width of 1080),
        // with the same offsets mirrored to the right side.
        face2Preview = ViewUtils.createTopRightImageView(this, -(int) (screenWidth * 0.02), (int) (screenHeight * 0.04), (int) (screenWidth * 0.6), (int) (screenWidth * 0.6));
        canvasLayout.addView(face2Preview);
        // Slot 2 always starts with the placeholder, since its path was just cleared.
        ImageLoader.with(this).load(Uri.parse("file:///android_asset/icon_menu/mask_none.png")).apply(imageOptions).into(face2Preview);

        // Tapping a preview only chooses which slot the next picked image goes into and moves the
        // marker; it does not change either path.
        face1Preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedFace = 1;
                face1Button.setVisibility(View.VISIBLE);
                face2Button.setVisibility(View.INVISIBLE);
            }
        });

        face2Preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedFace = 2;
                face1Button.setVisibility(View.INVISIBLE);
                face2Button.setVisibility(View.VISIBLE);
            }
        });
        // The optional "parent" extra names a folder; any sub1.png or sub2.png in it is laid over
        // the matching slot. Because these views are added after the previews, they are drawn
        // above them.
        String parentFolder = getIntent().getStringExtra("parent");
        if (parentFolder != null) {
            if (MediaUtils.fileExists(parentFolder + "/sub1.png")) {
                ImageView v = ViewUtils.createTopLeftImageView(this, -(int) (screenWidth * 0.02), (int) (screenHeight * 0.04), (int) (screenWidth * 0.6), (int) (screenWidth * 0.6));
                canvasLayout.addView(v);
                ImageLoader.with(this).load(Uri.fromFile(new File(parentFolder + "/sub1.png"))).apply(imageOptions).into(v);
            }
            if (MediaUtils.fileExists(parentFolder + "/sub2.png")) {
                ImageView v = ViewUtils.createTopRightImageView(this, -(int) (screenWidth * 0.02), (int) (screenHeight * 0.04), (int) (screenWidth * 0.6), (int) (screenWidth * 0.6));
                canvasLayout.addView(v);
                ImageLoader.with(this).load(Uri.fromFile(new File(parentFolder + "/sub2.png"))).apply(imageOptions).into(v);
            }
        }

        // The bottom panel is built last because it reads screenWidth and screenHeight and needs
        // contentLayout, all of which are set above.
        buildBottomPanel();
    }

    /**
     * Builds the black panel below the canvas: a horizontal strip with the add button followed by
     * saved face images, plus the confirm button.
     */
    private void buildBottomPanel() {
        ImageOptions options = new ImageOptions();
        options.diskCacheStrategy(CacheStrategy.ALL);
        options.priority(Priority.HIGH);
        options.dontAnimate();
        options.skipMemoryCache(false);

        // The panel takes the height left over under the top offset and the canvas, e.g. 1920 -
        // 192 - 810 = 918 for a 1080x1920 screen.
        bottomPanel = ViewUtils.createBottomFrameLayout(this, 0, screenWidth, (int) (screenHeight - screenHeight * 0.1 - (screenWidth * 540 / 720)));
        bottomPanel.setBackgroundColor(Color.parseColor("#000000"));
        contentLayout.addView(bottomPanel);
        HorizontalScrollView scrollView = new HorizontalScrollView(this);
        scrollView.setHorizontalScrollBarEnabled(false);
        thumbnailContainer = new LinearLayout(this);
        // The strip row is screenHeight * 0.22 high (422 for 1920), the same as each thumbnail
        // cell.
        FrameLayout.LayoutParams rowParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, (int) (screenHeight * 0.22));
        rowParams.gravity = Gravity.TOP | Gravity.LEFT;
        thumbnailContainer.setLayoutParams(rowParams);

        scrollView.addView(thumbnailContainer);
        bottomPanel.addView(scrollView);

        // mkdir creates only the last level of the folder if it is absent; if listFiles still
        // fails, it returns null, which the check below handles.
        String path = AppPaths.sourceFaceDir();
        File dir = new File(path);
        dir.mkdir();
        File[] templates = dir.listFiles();

        // The add button is added first, so it is always the leftmost item, even when the folder
        // is empty.
        addAddButton(thumbnailContainer);
        if (templates != null && templates.length > 0) {
            // Files are sorted by path ascending and walked backwards, so the strip lists them in
            // descending name order; for a.png and b.png the row reads add, b.png, a.png.
            Arrays.sort(templates);
            for (int i = templates.length - 1; i >= 0; i--) {
                String nameFile = templates[i].getName();
                // The match is a substring test, so a name such as x.png.bak also passes; any
                // other file is ignored.
                if (nameFile.contains(".png") || nameFile.contains(".jpg")) {
                    // Entries that MediaUtils.fileExists rejects are deleted from the folder
                    // instead of being shown.
                    if (MediaUtils.fileExists(templates[i].getPath())) {
                        addThumbnail(thumbnailContainer, templates[i].getPath());
                    } else {
                        String pathDeleteThumbnail=templates[i].getPath();
                        File fileDeleteThumbnail=new File(pathDeleteThumbnail);
                        MediaUtils.deleteRecursively(fileDeleteThumbnail);
                    }
                }
            }
        }


        // The button keeps a 400:120 ratio; with screenHeight 1920 it is 153 high and 512 wide,
        // and it sits 76 above the panel bottom.
        int buttonHeight = (int) (screenHeight * 0.08);
        int buttonWidth = (int) (screenHeight * 0.08 * 400 / 120);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                buttonWidth,
                buttonHeight
        );
        params.leftMargin = 0;
        params.bottomMargin = (int) (screenHeight * 0.04);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        confirmButton = new ImageView(this);
        confirmButton.setLayoutParams(params);
        ImageLoader.with(this).load(R.drawable.button_confirm).apply(options).into(confirmButton);
        bottomPanel.addView(confirmButton);
        // Validates that both slots are filled; otherwise it shows a toast and selects the first
        // empty slot, choosing slot 1 when both are empty.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!confirming) {
                    confirming = true;
                    // Failure resets confirming so the user can tap again after filling the
                    // missing slot.
                    if (AppConfig.face1Path == null || AppConfig.face2Path == null) {
                        Toast.makeText(FixTowFaceActivity.this, "Please select 2 face!", Toast.LENGTH_SHORT).show();
                        confirming = false;
                        if (AppConfig.face1Path == null) {
                            selectedFace = 1;
                            face1Button.setVisibility(View.VISIBLE);
                            face2Button.setVisibility(View.INVISIBLE);

                        } else if (AppConfig.face2Path == null) {
                            selectedFace = 2;
                            face1Button.setVisibility(View.INVISIBLE);
                            face2Button.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // Only the result code is returned, with no intent data; callers read the
                        // chosen faces from AppConfig.
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        confirming = false;
    }

    /**
     * Adds the plus icon cell to the strip; tapping it opens a Camera/Photo dialog that starts the
     * capture-or-pick chain.
     */
    private void addAddButton(LinearLayout thumbnailContainer) {
        // The cell is square at screenHeight * 0.22, while the icon inside is 0.12 (230 for 1920),
        // so the icon sits within a cell the size of a thumbnail.
        FrameLayout containerLayout = MediaUtils.createCenterFrameLayout(this, (int) (screenHeight * 0.22), (int) (screenHeight * 0.22));


        ImageView add = ViewUtils.createImageView(this, (int) (screenHeight * 0.12), (int) (screenHeight * 0.12));

        ImageOptions options = new ImageOptions();
        options.diskCacheStrategy(CacheStrategy.ALL);
        options.priority(Priority.HIGH);
        options.dontAnimate();
        options.skipMemoryCache(false);

        ImageLoader.with(this).load(R.drawable.icon_add).into(add);
        containerLayout.addView(add);
        thumbnailContainer.addView(containerLayout);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                try {
                                    // The temp folder is wiped and the app directories are
                                    // recreated before each capture, so only the newest photo
                                    // stays there.
                                    File dir=new File(AppPaths.tempDataDir());
                                    MediaUtils.deleteRecursively(dir);
                                    AppPaths.ensureDirectories();
                                    // The file name is built from MediaUtils.currentTimestamp(),
                                    // and the path is kept in capturedPhotoPath for the result
                                    // check.
                                    capturedPhotoPath = AppPaths.tempDataDir() + "/" + MediaUtils.currentTimestamp() + ".jpg";
                                    // The FileProvider content URI lets the camera app write to a
                                    // private file; it is passed as EXTRA_OUTPUT and also kept in
                                    // photoUri, since that URI, not the returned intent, is what
                                    // gets cropped.
                                    photoUri = FileProvider.getUriForFile(FixTowFaceActivity.this, getString(R.string.file_provider_authority), new File(capturedPhotoPath));
                                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    // Any exception while preparing or launching the capture ends
                                    // the attempt without a message.
                                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                                    startActivityForResult(takePictureIntent, cameraRequestCode);

                                } catch (Exception ignored) {
                                }
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                // The gallery pick uses request code 100, which onActivityResult
                                // routes to the cropper.
                                Intent photoIntent = new Intent(Intent.ACTION_GET_CONTENT);
                                photoIntent.setType("image/*");
                                startActivityForResult(photoIntent, 100);
                                // The flag is set when the pick is launched, so it is already true
                                // when the gallery result arrives.
                                pickedFromGallery = true;
                                break;
                        }
                    }
                };

                // Camera is the positive button and Photo the negative one; closing the dialog any
                // other way does nothing.
                AlertDialog.Builder builder = new AlertDialog.Builder(FixTowFaceActivity.this);
                builder.setMessage("Select photo from?").setPositiveButton("Camera", dialogClickListener).setNegativeButton("Photo", dialogClickListener).show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This is the last step of the chain: CameraActivity returns the path of the new face,
        // which goes into whichever slot selectedFace names.
        if (requestCode == newFaceRequestCode && resultCode == Activity.RESULT_OK) {
            // Back from CameraActivity also returns RESULT_OK, with no intent and so no face.
            String path = data == null ? null : data.getStringExtra("link_new_face");
            // The face is assigned only if the returned path is present and MediaUtils.fileExists
            // accepts it; otherwise both slots stay as they were.
            if (path != null && MediaUtils.fileExists(path)) {
                if (selectedFace == 1) {
                    ImageOptions options = new ImageOptions();
                    options.diskCacheStrategy(CacheStrategy.ALL);
                    options.priority(Priority.HIGH);
                    options.dontAnimate();
                    options.skipMemoryCache(false);

                    AppConfig.face1Path = path;
                    ImageLoader.with(FixTowFaceActivity.this).load(Uri.fromFile(new File(AppConfig.face1Path))).apply(options).into(face1Preview);
                }
                if (selectedFace == 2) {
                    ImageOptions options = new ImageOptions();
                    options.diskCacheStrategy(CacheStrategy.ALL);
                    options.priority(Priority.HIGH);
                    options.dontAnimate();
                    options.skipMemoryCache(false);

                    AppConfig.face2Path = path;
                    ImageLoader.with(FixTowFaceActivity.this).load(Uri.fromFile(new File(AppConfig.face2Path))).apply(options).into(face2Preview);
                }
            }
            // The strip is rebuilt from the folder whenever CameraActivity returns RESULT_OK, even
            // without a path, using the same add-first, reverse-sorted order as buildBottomPanel.
            String faceDirPath = AppPaths.sourceFaceDir();
            // The old cells are removed first so that the rebuild does not add the add button or
            // thumbnails a second time.
            thumbnailContainer.removeAllViews();
            addAddButton(thumbnailContainer);
            File faceDir = new File(faceDirPath);
            faceDir.mkdir();
            File[] templates = faceDir.listFiles();
            if (templates != null && templates.length > 0) {
                Arrays.sort(templates);
                for (int i = templates.length - 1; i >= 0; i--) {
                    String nameFile = templates[i].getName();
                    if (nameFile.contains(".png") || nameFile.contains(".jpg")) {
                        if (MediaUtils.fileExists(templates[i].getPath())) {
                            addThumbnail(thumbnailContainer, templates[i].getPath());
                        } else {
                            String pathDeleteThumbnail=templates[i].getPath();
                            File fileDeleteThumbnail=new File(pathDeleteThumbnail);
                            MediaUtils.deleteRecursively(fileDeleteThumbnail);
                        }
                    }
                }
            }
        }
        // After a capture, the photo at photoUri is sent to the cropper with guidelines shown and
        // the shared crop options applied.
        if(requestCode==cameraRequestCode && resultCode==Activity.RESULT_OK){
            if(requestCode!=cameraRequestCode || capturedPhotoPath==null) {
                return;
            }
            // Setting the flag here as well lets the crop result be forwarded to CameraActivity,
            // since the check at the crop step requires it.
            pickedFromGallery = true;
            ImageCropper.activity(photoUri).setGuidelines(CropImageView.Guidelines.ON).applyCropOptions()
                     .start(FixTowFaceActivity.this);
        }

        // Result of the crop screen
        if (requestCode == 203) {
            // When cropping returns RESULT_OK, the path of result.b is sent to CameraActivity as
            // key_photo with request_result true; its answer comes back under newFaceRequestCode.
            CropImageView.CropResult result = ImageCropper.getActivityResult(data);
            Uri resultUri;
            if (resultCode == RESULT_OK) {
                resultUri = result.b;
                String path= resultUri.getPath();
                // A null path, or a flag that was never set, stops the chain here without a
                // message.
                if(path!=null && pickedFromGallery) {
                    Intent newFaceIntent = new Intent(this, CameraActivity.class);
                    newFaceIntent.putExtra("key_photo", path);
                    newFaceIntent.putExtra("request_result", true);
                    startActivityForResult(newFaceIntent, newFaceRequestCode);
                }
            }
        }

        // A gallery result goes on to the cropper.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // Since pickedFromGallery is set when the gallery is launched, the else branch is the
            // one normally taken; it adds the crop options and shows a toast when data is null.
            if (!pickedFromGallery) {
                ImageCropper.activity(data.getData()).setGuidelines(CropImageView.Guidelines.ON)
                         .start(this);
            } else {
                if (data != null) {
                    ImageCropper.activity(data.getData())
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .applyCropOptions()
                           .start(this);
                } else
                    Toast.makeText(this, "Can't pick this photo", Toast.LENGTH_SHORT).show();
            }
        }
        // The base class is called after this class's own handling, for every request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Adds one square thumbnail (screenHeight * 0.22, e.g. 422 for 1920) for a saved face; tapping
     * it puts the path into the selected slot.
     */
    private void addThumbnail(LinearLayout thumbnailContainer, final String path) {
        FrameLayout containerLayout = MediaUtils.createCenterFrameLayout(this, (int) (screenHeight * 0.22), (int) (screenHeight * 0.22));
        final ImageView thumbnail = ViewUtils.createImageView(this, (int) (screenHeight * 0.22), (int) (screenHeight * 0.22));

        ImageOptions options = new ImageOptions();
        options.diskCacheStrategy(CacheStrategy.ALL);
        options.priority(Priority.HIGH);
        options.dontAnimate();
        options.skipMemoryCache(false);

        // The thumbnail load does not apply the options built above, so it uses the loader's
        // default settings.
        ImageLoader.with(FixTowFaceActivity.this).load(Uri.fromFile(new File(path))).into(thumbnail);
        containerLayout.addView(thumbnail);
        thumbnailContainer.addView(containerLayout);
        thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The captured path is written to the AppConfig field for the selected slot, and
                // that slot's preview is reloaded from the file.
                if (selectedFace == 1) {
                    ImageOptions options = new ImageOptions();
                    options.diskCacheStrategy(CacheStrategy.ALL);
                    options.priority(Priority.HIGH);
                    options.dontAnimate();
                    options.skipMemoryCache(false);

                    AppConfig.face1Path = path;
                    ImageLoader.with(FixTowFaceActivity.this).load(Uri.fromFile(new File(AppConfig.face1Path))).apply(options).into(face1Preview);
                }
                if (selectedFace == 2) {
                    ImageOptions options = new ImageOptions();
                    options.diskCacheStrategy(CacheStrategy.ALL);
                    options.priority(Priority.HIGH);
                    options.dontAnimate();
                    options.skipMemoryCache(false);

                    AppConfig.face2Path = path;
                    ImageLoader.with(FixTowFaceActivity.this).load(Uri.fromFile(new File(AppConfig.face2Path))).apply(options).into(face2Preview);
                }
            }
        });
    }

    /**
     * Either 1 or 2, set by the preview taps and by confirm validation; it decides which slot a
     * thumbnail tap or a returned new face fills.
     */
    int selectedFace = 1;
    /**
     * Gate for forwarding a crop result to CameraActivity; it is set on both the gallery and the
     * camera paths before cropping.
     */
    boolean pickedFromGallery = false;
    /**
     * Content URI handed to the camera as its output target, and then used as the cropper's input.
     */
    Uri photoUri;
    /**
     * Temp-folder file path for the latest capture; a null value stops the camera result from
     * reaching the cropper.
     */
    String capturedPhotoPath;

}
