/*
 * Full-screen portrait screen that shows a body photo from the "body" extra with a face image
 * placed over it, and returns an edited face path to its caller. onCreate builds the layout and
 * starts an image request; its BodyPhotoListener sizes the photo, decodes the face, creates the
 * PhotoFilter editor and sets hasFace. Saving masks the editor's filtered bitmap, writes it as a
 * PNG in a background SaveFaceTask, and finishes with the file path in the "face_edit" extra;
 * without a face, facePath is returned as is. Back and close both open a confirm dialog, and its
 * yes button finishes without setting a result.
 */
package com.garlanex.addfaceinvideo.addfacetovideo;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.AppPaths;
import unnamed.BaseActivity;
import unnamed.CacheStrategy;
import unnamed.ExecutorProvider;
import unnamed.ImageLoader;
import unnamed.ImageOptions;
import unnamed.ImageRequest;
import unnamed.LoadFuture;
import unnamed.MediaUtils;
import unnamed.PhotoFilter;
import unnamed.Priority;
import unnamed.ProgressDialogHelper;
import unnamed.ViewUtils;

public class EditNewPhotoActivity extends BaseActivity {

    FrameLayout photoLayout;
    ImageView photoView;
    ImageView faceView;
    /**
     * photoWidth and photoHeight start at the screen size and are replaced by BodyPhotoListener
     * with the displayed photo size; after onCreate's swap, screenWidth is always the shorter
     * side.
     */
    int photoWidth, photoHeight, screenWidth, screenHeight;
    private ImageView exitButton, saveButton, backButton;
    private Dialog exitDialog;
    FrameLayout rootLayout, canvasLayout, bottomLayout;
    /**
     * Set true only by BodyPhotoListener once the face bitmap is decoded and editor exists; it
     * decides which branch the save button takes.
     */
    boolean hasFace = false;
    boolean filterApplied = true;
    int counter = 0;
    int maxOffset = 50;
    int minOffset = -50;
    /**
     * Computed once when the instance is created, 50 - (-50) = 100; later changes to maxOffset or
     * minOffset don't update it.
     */
    int offsetRange = maxOffset - minOffset;
    String facePath, bodyPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_edit_photo);
        // Orientation is locked to portrait on every API level except 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        exitButton = findViewById(R.id.close);
        saveButton = findViewById(R.id.save);
        backButton = findViewById(R.id.back_main_menu);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Saving is refused with a toast while filterApplied is false; the field starts
                // true.
                if (!filterApplied) {
                    Toast.makeText(EditNewPhotoActivity.this, "Please apply filter", Toast.LENGTH_SHORT).show();
                } else {
                    if (hasFace) {
                        // The mask is applied to the filtered face on the UI thread at click time;
                        // only writing the PNG runs in the background task.
                        new SaveFaceTask(MediaUtils.applyBitmapMask(editor.getFilteredBitmap(editor.currentBitmap), ViewUtils.loadAssetBitmap(EditNewPhotoActivity.this, "mask/mask_face.png"))).execute();
                    } else {
                        // Without a loaded face, the caller gets facePath back unchanged as
                        // face_edit.
                        Intent intent = getIntent();
                        intent.putExtra("face_edit", facePath);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                }
            }
        });

        exitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showExitDialog();
            }
        });

        rootLayout = findViewById(R.id.root);
        rootLayout.setBackgroundColor(Color.parseColor("#000000"));
        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        // Width and height are swapped when the display reports landscape, so all later sizing
        // treats width as the shorter side.
        if (screenWidth > screenHeight) {
            int tmp = screenWidth;
            screenWidth = screenHeight;
            screenHeight = tmp;
        }
        // For a 1920-tall screen the second argument is (int)172.8 = 172 and the height is 1920 -
        // (int)748.8 = 1172, which leaves 0.3 of the height for bottomLayout.
        canvasLayout = ViewUtils.createTopFrameLayout(this, (int) (screenHeight * 0.09), screenWidth, screenHeight - (int) ((screenHeight * 0.09) + (screenHeight * 0.3)));
        rootLayout.addView(canvasLayout);


        // load image
        bodyPath = getIntent().getStringExtra("body");
        // With no body path, a toast is shown but the activity stays open; photoLayout, photoView
        // and the listener are never created.
        if (bodyPath == null) {
            Toast.makeText(EditNewPhotoActivity.this, "Can't pick this photo", Toast.LENGTH_SHORT).show();
        } else {

            photoLayout = ViewUtils.createTopFrameLayout(this, 0, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            photoView = ViewUtils.createImageView(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            photoWidth = screenWidth;
            photoHeight = screenHeight;

            ImageOptions options = new ImageOptions();
            options.diskCacheStrategy(CacheStrategy.ALL);
            options.priority(Priority.HIGH);
            options.centerCrop();
            options.skipMemoryCache(true);
            // The listener does the sizing and face placement when the bitmap arrives; the future
            // target's result is not read here.
            ImageRequest request = ImageLoader.with(this)
                    .asBitmap()
                    .load(bodyPath)
                    .apply(options)
                    .listener(new BodyPhotoListener(this));
            LoadFuture future = new LoadFuture<>();
            request.into(future, future, ExecutorProvider.directExecutor());
            // photoLayout is attached after the request starts; BodyPhotoListener later resizes it
            // and adds the face views to it.
            canvasLayout.addView(photoLayout);
            photoLayout.addView(photoView);
        }


        bottomLayout = ViewUtils.createBottomFrameLayout(this, (int) (screenHeight * 0.08), screenWidth, (int) (screenHeight * 0.3));
        rootLayout.addView(bottomLayout);
        // bottomLayout is sized and added but stays hidden.
        bottomLayout.setVisibility(View.INVISIBLE);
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
    public void onBackPressed() {
        showExitDialog();
    }


    private void showExitDialog() {
        // A new Dialog is built on each call and replaces the previous one in exitDialog.
        exitDialog = new Dialog(EditNewPhotoActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        exitDialog.setContentView(R.layout.dialog_exit);
        Window window = exitDialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        exitDialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // Only the release of BACK is passed on to the dialog's default handling; every
                // other key event, including the press of BACK, is consumed.
                if ((keyCode == KeyEvent.KEYCODE_BACK)
                        && (event.getAction() == KeyEvent.ACTION_UP)) {
                    return false;
                }
                return true;
            }
        });
        TextView textTitle = exitDialog.findViewById(R.id.textTitle);
        textTitle.setText("Exit without save?");
        final TextView textYes = exitDialog.findViewById(R.id.textViewYes);
        textYes.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        textYes.setBackgroundColor(Color.TRANSPARENT);
                        break;
                    // Yes dismisses the dialog and finishes without calling setResult, so the
                    // caller gets no face_edit extra.
                    case MotionEvent.ACTION_UP:
                        textYes.setBackgroundColor(Color.TRANSPARENT);
                        exitDialog.dismiss();
                        finish();
                        break;
                }
                return true;
            }
        });

        final TextView textNo = exitDialog.findViewById(R.id.textViewNo);
        textNo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        textNo.setBackgroundColor(Color.TRANSPARENT);
                        break;
                    case MotionEvent.ACTION_UP:
                        textNo.setBackgroundColor(Color.TRANSPARENT);
                        exitDialog.dismiss();
                        break;
                }
                return true;
            }
        });


        runOnUiThread(new Runnable() {
            public void run() {
                if (EditNewPhotoActivity.this instanceof Activity) {
                    // The show is posted to the UI thread and skipped if the activity is already
                    // finishing.
                    if (!EditNewPhotoActivity.this.isFinishing()) {
                        exitDialog.show();
                    }
                }
            }
        });
    }

    /**
     * Writes the masked face bitmap off the UI thread while a progress dialog is shown, then
     * returns the saved path to the caller and finishes.
     */
    public final class SaveFaceTask extends AsyncTask<Object, Object, Object> {
        Bitmap bitmap;
        private boolean started;
        private String resultPath = "";


        public SaveFaceTask(Bitmap bitmap) {
            this.bitmap = bitmap;
            started = false;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            ProgressDialogHelper.showProgress(EditNewPhotoActivity.this, "Saving..", false).show();
        }

        @Override
        public final Object doInBackground(Object[] params) {
            // save picture
            resultPath = saveBitmap(bitmap);
            return null;
        }

        @Override
        public final void onPostExecute(Object nothing) {
            super.onPostExecute(nothing);
            ProgressDialogHelper.dismissProgress();


            // saveBitmap returns "" instead of null on failure, so this branch also runs then, and
            // face_edit receives an empty string.
            if (resultPath != null) {
                Intent intent = getIntent();
                intent.putExtra("face_edit", resultPath);
                setResult(RESULT_OK, intent);
                finish();
            }
        }

        @Override
        public final void onProgressUpdate(Object[] values) {
            super.onProgressUpdate(values);
        }

    }

    public final String saveBitmap(Bitmap bitmap) {
        // The output directory is wiped before each save, so only the latest saved face file is
        // kept there; ensureDirectories recreates it.
        MediaUtils.deleteRecursively(new File(AppPaths.faceApplyEffectDir()));
        AppPaths.ensureDirectories();

        String timeStamp = MediaUtils.currentTimestamp();

        // The file name is the timestamp plus the face file's name, so face.png becomes
        // <timestamp>_face.png; facePath must be non-null here.
        String filename = timeStamp + "_" + new File(facePath).getName();
        File file = new File(AppPaths.faceApplyEffectDir() + "/" + filename);

        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            String savedPath = file.toString();
            // KitKat and later scan just the new file; older versions broadcast a mount of the
            // whole external storage directory.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(new File(savedPath)));
                sendBroadcast(intent);
            } else {
                String storagePath = Environment.getExternalStorageDirectory() + "";
                Intent intent = new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + storagePath));
                sendBroadcast(intent);
            }

            // recycle bitmap
            MediaUtils.recycleBitmap(bitmap);


            // The bitmap was recycled just above, so it can't be drawn or saved again after this
            // call.
            return file.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Any write failure is printed and yields an empty string, not null.
            return "";
        }
    }

    /**
     * Created and filled by BodyPhotoListener; it stays null until a face has loaded, so use it
     * only when hasFace is true.
     */
    public PhotoFilter editor;

}
