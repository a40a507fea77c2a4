/*
 * Drives face picking from the home screen. A dialog picks the camera or the gallery, the picture
 * passes through CropActivity under request 203, and the crop opens CameraActivity, whose save
 * writes a square PNG face under AppPaths.sourceFaceDir(). Helpers play the outside apps: they
 * write a photo through the capture Uri and feed each result back by hand, and save clears the
 * shared queue of started screens before tapping save. The library test works on files in the same
 * folder and on AppConfig.facePath.
 */
package com.garlanex.addfaceinvideo.addfacetovideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.garlanex.addfaceinvideo.addfacetovideo.splash_exit.SplashStart_Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.AppConfig;
import unnamed.AppPaths;
import unnamed.CropActivity;

/** Jobs 3, 4 and 5: pick a face from home, edit and save it, and keep it in the face library. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FacesTest {

    @Before
    public void setUp() throws Exception {
        TestApp.setUp();
    }

    /** A red picture of the given size, written as a JPEG. */
    private static void picture(OutputStream out, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // The stream is closed here even when the caller opened it, so callers hand it over and do
        // not close it.
        try (OutputStream closed = out) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, closed);
        }
    }

    private static File picture(String path, int width, int height) throws Exception {
        File file = new File(path);
        // Parent folders are created first, so a path in a folder that does not exist yet still
        // works.
        file.getParentFile().mkdirs();
        picture(new FileOutputStream(file), width, height);
        return file;
    }

    /** What a camera app does with the capture request: writes the photo through its output Uri. */
    private static void takePhoto(Activity from, ShadowActivity.IntentForResult capture, int width, int height) throws Exception {
        // The capture intent's output extra holds a content Uri, and the JPEG is written through
        // the app's content resolver as a camera app would.
        picture(from.getContentResolver().openOutputStream((Uri) capture.intent.getParcelableExtra("output")), width, height);
    }

    private static boolean isRed(int pixel) {
        // Loose bounds, because JPEG compression shifts the pure red; full alpha rules out masked
        // pixels.
        return Color.alpha(pixel) == 255 && Color.red(pixel) > 200 && Color.green(pixel) < 60;
    }

    /** Taps home's Pick a face button. */
    private static SplashStart_Activity tapPickFace() {
        SplashStart_Activity home = Robolectric.buildActivity(SplashStart_Activity.class).setup().get();
        long now = SystemClock.uptimeMillis();
        // Only an ACTION_UP at (5,5) is dispatched; the home button reacts to it without a
        // preceding DOWN.
        home.findViewById(R.id.b_pick_face).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        return home;
    }

    private static void choose(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
        // Runs anything the click queued on the main thread before the caller reads the started
        // screens.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the request with a picture Uri, crops it on the crop screen and hands the crop back. */
    private static Intent cropThrough(Activity from, ShadowActivity.IntentForResult request, Uri picture) {
        // A null picture means the camera, which answers with no data because the photo is already
        // at the output Uri; otherwise the Uri comes back as data. The caller is then expected to
        // have started the crop with request 203. The cropper's confirmed result is passed back,
        // and the editor intent the caller starts next is returned.
        shadowOf(from).receiveResult(request.intent, Activity.RESULT_OK, picture == null ? null : new Intent().setData(picture));
        ShadowActivity.IntentForResult crop = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(203, crop.requestCode);
        CropActivity cropper = Robolectric.buildActivity(CropActivity.class, crop.intent).setup().get();
        cropper.confirm();
        shadowOf(from).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        return shadowOf(from).getNextStartedActivity();
    }

    private static CameraActivity save(CameraActivity editor) throws Exception {
        // The started screens are listed app-wide, newest first: forget those of earlier steps.
        while (shadowOf(editor).getNextStartedActivityForResult() != null || shadowOf(editor).getNextStartedActivity() != null);
        editor.findViewById(R.id.save_button).performClick();
        // Save ends one of two ways: the editor finishes when a result was asked for, or it starts
        // the next screen.
        TestApp.waitFor(() -> editor.isFinishing() || shadowOf(editor).peekNextStartedActivity() != null);
        return editor;
    }

    @Test
    public void cameraPhotoIsCroppedAndSavedAsAMaskedSquarePng() throws Exception {
        SplashStart_Activity home = tapPickFace();
        choose(DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult capture = shadowOf(home).getNextStartedActivityForResult();
        assertEquals("android.media.action.IMAGE_CAPTURE", capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra("output");
        assertEquals("content", output.getScheme());
        // A 600x400 photo is cropped square and saved as 640x640. Transparent corners show the
        // mask, and the red centre shows the photo inside it.
        takePhoto(home, capture, 600, 400);
        Intent editorIntent = cropThrough(home, capture, null);

        Intent themes = shadowOf(save(TestApp.open(editorIntent))).getNextStartedActivity();
        assertEquals(ListDesignFaceActivity.class.getName(), themes.getComponent().getClassName());
        String face = themes.getStringExtra("link_face");
        assertEquals(AppConfig.facePath, face);
        assertTrue(face.startsWith(AppPaths.sourceFaceDir() + "/") && face.endsWith(".png"));
        Bitmap saved = BitmapFactory.decodeFile(face);
        assertEquals(640, saved.getWidth());
        assertEquals(640, saved.getHeight());
        assertEquals(0, Color.alpha(saved.getPixel(0, 0)));
        assertEquals(0, Color.alpha(saved.getPixel(639, 639)));
        assertTrue(isRed(saved.getPixel(320, 320)));
    }

    @Test
    public void galleryCropReachesTheEditorAndANestedEditorUnwindsOnOk() throws Exception {
        SplashStart_Activity home = tapPickFace();
        choose(DialogInterface.BUTTON_NEGATIVE);
        ShadowActivity.IntentForResult gallery = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        File photo = picture(AppPaths.tempDataDir() + "/gallery.jpg", 300, 500);
        Intent editorIntent = cropThrough(home, gallery, Uri.fromFile(photo));
        assertEquals(CameraActivity.class.getName(), editorIntent.getComponent().getClassName());
        Bitmap cropped = BitmapFactory.decodeFile(editorIntent.getStringExtra("key_photo"));
        // A 300x500 gallery picture still crops to a square.
        assertEquals(cropped.getWidth(), cropped.getHeight());

        CameraActivity editor = TestApp.open(editorIntent);
        editor.findViewById(R.id.pick_button).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        // The editor's own pick button runs the same crop path and opens a nested editor. Saving
        // that editor starts the theme list for request 1010, an OK from the list finishes the
        // nested editor, and its result code, handed back, finishes the outer one.
        Intent nestedIntent = cropThrough(editor, pick, Uri.fromFile(photo));
        assertNotNull(nestedIntent.getStringExtra("key_photo"));
        CameraActivity nested = save(TestApp.open(nestedIntent));
        ShadowActivity.IntentForResult themes = shadowOf(nested).getNextStartedActivityForResult();
        assertEquals(1010, themes.requestCode);
        shadowOf(nested).receiveResult(themes.intent, Activity.RESULT_OK, null);
        assertTrue(nested.isFinishing());
        assertFalse(editor.isFinishing());
        shadowOf(editor).receiveResult(nestedIntent, shadowOf(nested).getResultCode(), null);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void draggedPhotoIsSavedWhereItWasMovedAndReturnedOnRequest() throws Exception {
        File photo = picture(AppPaths.tempDataDir() + "/crop.jpg", 200, 200);
        Intent asked = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class)
                .putExtra("key_photo", photo.getPath()).putExtra("request_result", true);
        CameraActivity editor = TestApp.open(asked);
        editor.findViewById(R.id.toggle_button).performClick();
        assertEquals(View.INVISIBLE, editor.toggleImage.getVisibility());
        View window = editor.getWindow().getDecorView();
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        long now = SystemClock.uptimeMillis();
        // A DOWN at x=100, MOVEs every 20 px to 300 and an UP there drag the photo 200 px right
        // along y=200. The saved face then has white at its centre (320,320) and red at (480,320).
        for (int x = 100; x <= 300; x += 20) {
            window.dispatchTouchEvent(MotionEvent.obtain(now, now, x == 100 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, 200, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 300, 200, 0));

        save(editor);
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals(null, shadowOf(editor).getNextStartedActivity());
        Bitmap face = BitmapFactory.decodeFile(shadowOf(editor).getResultIntent().getStringExtra("link_new_face"));
        assertEquals(Color.WHITE, face.getPixel(320, 320));
        assertTrue(isRed(face.getPixel(480, 320)));
    }

    @Test
    public void libraryListsChoosesAddsAndDeletesFaces() throws Exception {
        String faces = AppPaths.sourceFaceDir();
        // The picture helper writes JPEG data under .png names. With an empty broken.png beside
        // them, the grid shows 3 items and the empty file is gone once the screen opens.
        picture(faces + "/a.png", 64, 64);
        picture(faces + "/b.png", 64, 64);
        File broken = new File(faces + "/broken.png");
        new FileOutputStream(broken).close();
        SplashStart_Activity home = tapPickFace();
        ShadowActivity.IntentForResult library = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(101, library.requestCode);
        LibraryFaceActivity screen = TestApp.open(library.intent);
        GridView grid = (GridView) ((android.view.ViewGroup) screen.findViewById(R.id.grid_container)).getChildAt(0);
        assertEquals(3, grid.getAdapter().getCount());
        assertFalse(broken.exists());

        // Item 1 is one of the two faces; their order is not fixed, so either path is accepted.
        grid.performItemClick(null, 1, 1);
        String chosen = AppConfig.facePath;
        assertTrue(chosen.equals(faces + "/a.png") || chosen.equals(faces + "/b.png"));
        assertEquals(ListDesignFaceActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Item 0 opens the same camera or gallery dialog as home.
        grid.performItemClick(null, 0, 0);
        choose(DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult capture = shadowOf(screen).getNextStartedActivityForResult();
        takePhoto(screen, capture, 300, 300);
        Intent editorIntent = cropThrough(screen, capture, null);
        assertNotNull(editorIntent.getStringExtra("key_photo"));

        // A long press on item 1 and a positive answer delete the chosen face's file and leave 2
        // items.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 1, 1);
        choose(DialogInterface.BUTTON_POSITIVE);
        assertFalse(new File(chosen).exists());
        assertEquals(2, grid.getAdapter().getCount());
    }
}
