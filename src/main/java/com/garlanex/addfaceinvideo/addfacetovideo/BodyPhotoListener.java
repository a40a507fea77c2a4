/*
 * Receives the decoded body photo from the image request started in EditNewPhotoActivity.onCreate,
 * sizes the activity's photo container to the bitmap's aspect ratio and shows it. It then reads
 * the theme's edit_thumb.txt under the "source" path to place the face image from the "face" extra
 * on the photo, scaled from video coordinates to displayed-photo coordinates, with the theme's
 * sub.png drawn over it at the same spot. Results are written straight into the owner's fields
 * (photoWidth, photoHeight, faceView, editor, hasFace, facePath), which the activity's save button
 * later reads. A missing theme file or face file finishes the activity, and any exception during
 * theme handling deletes the theme directory before finishing.
 */
package com.garlanex.addfaceinvideo.addfacetovideo;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;

import unnamed.AppConfig;
import unnamed.AppPaths;
import unnamed.CacheStrategy;
import unnamed.ImageOptions;
import unnamed.LoadResource;
import unnamed.MediaUtils;
import unnamed.PhotoFilter;
import unnamed.Priority;
import unnamed.RequestListener;
import unnamed.VideoInfoReader;
import unnamed.ViewUtils;

final class BodyPhotoListener implements RequestListener {
    /**
     * Activity whose views and shared fields this listener writes; onCreate sets photoLayout,
     * photoView and the screen sizes before starting the request that calls back here.
     */
    final EditNewPhotoActivity owner;

    BodyPhotoListener(EditNewPhotoActivity owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onResourceReady(Object resource) {
        // The request is built with asBitmap, so the resource is cast directly; the cast sits
        // outside the try, so a failed cast would not reach the theme-error handling.
        return showBitmap((Bitmap) resource);
    }

    private boolean showBitmap(Bitmap resource) {
        float ratio = (float) resource.getWidth() / resource.getHeight();
        // Landscape or square photos fill the screen width: a 1080x720 bitmap on a 1080-wide
        // screen gives ratio 1.5 and a 1080x720 layout.
        if (ratio >= 1) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(owner.screenWidth, (int) (owner.screenWidth / ratio));
            params.gravity = Gravity.CENTER;
            owner.photoLayout.setLayoutParams(params);
            owner.photoWidth = owner.screenWidth;
            owner.photoHeight = (int) (owner.screenWidth / ratio);
            owner.photoView.setLayoutParams(params);
        } else {
            // Portrait photos take 0.61 of the screen height, with the width taken from the ratio:
            // a 720x1080 bitmap on a 1920-tall screen gives 1171 high and 780 wide after int
            // truncation.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (owner.screenHeight * 0.61 * ratio), (int) (owner.screenHeight * 0.61));
            params.gravity = Gravity.CENTER;
            owner.photoLayout.setLayoutParams(params);
            owner.photoView.setLayoutParams(params);

            owner.photoWidth = (int) (owner.screenHeight * 0.61 * ratio);
            owner.photoHeight = (int) (owner.screenHeight * 0.61);
        }
        owner.photoView.setImageBitmap(resource);

        try {
            String source = owner.getIntent().getStringExtra("source");
            String themeDir = AppPaths.aniThemeFile(source, ("style" + AppConfig.defaultType));
            String thumbSrc = AppPaths.aniThemeFile(source, ("style" + AppConfig.defaultType)) + "/sub.png";
            // Without edit_thumb.txt the face cannot be placed, so the activity finishes with no
            // result set.
            if (MediaUtils.fileExists(themeDir + "/edit_thumb.txt")) {
                String thumbSize = VideoInfoReader.getThumbSize(themeDir + "/edit_thumb.txt");
                String videoSize = VideoInfoReader.getVideoSize(themeDir + "/edit_thumb.txt");
                // videoSize must have the form "WxH"; a value without "x" or with non-numeric
                // parts throws, and the catch below turns that into deleting the theme directory.
                String videoWidth = videoSize.split("x")[0];
                String videoHeight = videoSize.split("x")[1];
                int videoW = Integer.parseInt(videoWidth);
                int videoH = Integer.parseInt(videoHeight);
                String posX = VideoInfoReader.getPosX(themeDir + "/edit_thumb.txt");
                String posY = VideoInfoReader.getPosY(themeDir + "/edit_thumb.txt");
                VideoInfoReader.getRotation(themeDir + "/edit_thumb.txt");


                owner.facePath = owner.getIntent().getStringExtra("face");
                if (MediaUtils.fileExists(owner.facePath)) {
                    ImageOptions options = new ImageOptions();
                    options.diskCacheStrategy(CacheStrategy.ALL);
                    options.priority(Priority.HIGH);
                    options.centerCrop();
                    options.skipMemoryCache(false);

                    // Theme positions are in video pixels and are mapped onto the displayed photo:
                    // with photoWidth 1080 and videoW 720 the scale is 1.5, posX 360 gives pX 540,
                    // and thumbSize 20 gives a head box of 640*20*1.5/100 = 192 px.
                    float scale = owner.photoWidth / (float) videoW;
                    float pX = Float.parseFloat(posX) * owner.photoWidth / videoW;
                    float pY = Float.parseFloat(posY) * owner.photoHeight / videoH;
                    int headWidth = (int) (640 * Float.parseFloat(thumbSize) * scale / 100);
                    int headHeight = (int) (640 * Float.parseFloat(thumbSize) * scale / 100);

                    FrameLayout holderLayout = ViewUtils.createTopFrameLayout(owner, 0, owner.photoWidth, owner.photoHeight);
                    owner.photoLayout.addView(holderLayout);

                    owner.faceView = new ImageView(owner);
                    FrameLayout.LayoutParams faceParams = new FrameLayout.LayoutParams(headWidth, headHeight);
                    faceParams.gravity = Gravity.TOP;
                    // Margins center the head box on (pX, pY): in the example above, leftMargin =
                    // 540 - 96 = 444.
                    faceParams.topMargin = (int) (pY - headHeight / 2f);
                    faceParams.leftMargin = (int) (pX - headWidth / 2f);
                    owner.faceView.setLayoutParams(faceParams);

                    // load face
                    owner.editor = new PhotoFilter(owner);
                    // The save button checks this flag before it uses editor.
                    owner.hasFace = true;
                    Bitmap faceBitmap = MediaUtils.decodeSampledBitmap(owner.facePath, 640);
                    PhotoFilter editor = owner.editor;
                    editor.currentBitmap = faceBitmap;
                    editor.renderer.setImageBitmap(faceBitmap);
                    editor.requestRender();
                    // The same decoded bitmap feeds both the editor's renderer and faceView.
                    owner.faceView.setImageBitmap(faceBitmap);
                    // addView order sets the drawing order: holderLayout first, then the face,
                    // then sub.png last, so the sub.png image draws over the face.
                    owner.photoLayout.addView(owner.faceView);

                    if (MediaUtils.fileExists(thumbSrc)) {
                        ImageView thumb = new ImageView(owner);
                        FrameLayout.LayoutParams thumbParams = new FrameLayout.LayoutParams(headWidth, headHeight);
                        thumbParams.gravity = Gravity.TOP;
                        thumbParams.topMargin = (int) (pY - headHeight / 2f);
                        thumbParams.leftMargin = (int) (pX - headWidth / 2f);
                        thumb.setLayoutParams(thumbParams);
                        thumb.setImageBitmap(MediaUtils.decodeSampledBitmap(thumbSrc, 640));
                        owner.photoLayout.addView(thumb);
                    }


                } else {
                    owner.finish();
                }

            } else {
                owner.finish();
            }
        } catch (Exception e) {
            // Any exception above, including number and size parse failures, ends here; the whole
            // theme directory is deleted before the activity finishes.
            String themeDirPath = AppPaths.aniThemeFile(owner.getIntent().getStringExtra("source"), ("style" + AppConfig.defaultType));
            Toast.makeText(owner, "Can't load theme", Toast.LENGTH_SHORT).show();
            MediaUtils.deleteRecursively(new File(themeDirPath));
            owner.finish();
        }
        // Always returns false, on success and on every failure path.
        return false;
    }

    @Override
    public final boolean onLoadFailed(LoadResource error) {
        return false;
    }
}
