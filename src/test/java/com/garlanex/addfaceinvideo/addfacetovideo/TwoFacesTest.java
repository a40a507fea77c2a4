/*
 * Robolectric tests of the two-face picker that the design screen opens for a two-face theme. Each
 * test first runs the shared app reset, installs a default ad config, sets the main face path and
 * selects the theme. openTwoFaces then opens the design screen, reads the for-result request it
 * made, and launches the picker from that request's intent. Results are passed back by hand with
 * receiveResult, as the system would on return. One test checks that confirm waits for two faces
 * and then renders; the other adds a face through the gallery, crop and face-editor screens.
 */
package com.garlanex.addfaceinvideo.addfacetovideo;

import static com.garlanex.addfaceinvideo.addfacetovideo.DesignRenderTest.face;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.garlanex.addfaceinvideo.addfacetovideo.splash_exit.Splash_Activity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AdConfig;
import unnamed.AppConfig;
import unnamed.AppPaths;
import unnamed.CropActivity;

/** Job 10 and the two-face render of job 8: two faces picked in FixTowFaceActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TwoFacesTest {
    /**
     * The design screen that starts the picker for a result and later receives the picker's
     * result.
     */
    DesignFaceActivity screen;
    /**
     * The design screen's for-result request: its intent opens the picker and is also the key when
     * the result is fed back.
     */
    IntentForResult pick;
    FixTowFaceActivity two;

    @Before
    public void setUp() throws Exception {
        // The shared reset runs first, so the static config and face path set next are not undone
        // by it.
        TestApp.setUp();
        Splash_Activity.appConfig = new AdConfig();
        // AppConfig.facePath is static, so it is reset in every setUp to stop one test's changes
        // reaching the next.
        AppConfig.facePath = face("face.png");
        DesignRenderTest.theme("t3_two");
    }

    /**
     * Order matters: the design screen must be created before its started activity can be read,
     * and the picker is built from that intent.
     */
    private void openTwoFaces() throws Exception {
        screen = DesignRenderTest.design("t3_two");
        pick = shadowOf(screen).getNextStartedActivityForResult();
        two = TestApp.open(pick.intent);
    }

    /**
     * Each strip child is a ViewGroup whose first child takes the click, so index 1 is the first
     * saved face after the add tile.
     */
    private View tile(int index) {
        return ((ViewGroup) two.thumbnailContainer.getChildAt(index)).getChildAt(0);
    }

    @Test
    public void confirmNeedsBothFacesThenTheTwoAreRendered() throws Exception {
        // Creates a second saved face before the picker opens, so the strip has a face to tap
        // besides the main one.
        face("friend.png");
        openTwoFaces();
        // With only one face chosen, confirm shows a toast and leaves the picker open.
        two.confirmButton.performClick();
        assertEquals("Please select 2 face!", ShadowToast.getTextOfLatestToast());
        assertFalse(two.isFinishing());

        tile(1).performClick(); // the strip: add tile, then the saved faces, newest name first
        // Now both faces are set, so confirm finishes the picker.
        two.confirmButton.performClick();
        assertTrue(two.isFinishing());
        // Passing the picker's result to the design screen is what starts the two-face render
        // checked next.
        shadowOf(screen).receiveResult(pick.intent, shadowOf(two).getResultCode(), shadowOf(two).getResultIntent());
        assertTrue(DesignRenderTest.rendered(screen).startsWith("video,160,120"));
        // The output name holding both face names shows that both faces went into the render.
        assertTrue(screen.outputVideoPath.contains("face_") && screen.outputVideoPath.contains("friend_"));
    }

    @Test
    public void theAddTileBringsANewFaceThroughCropAndTheFaceEditor() throws Exception {
        // Moves a generated face image into the temp data folder so it can be returned below as
        // the gallery pick.
        File photo = new File(AppPaths.tempDataDir(), "photo.png");
        new File(face("photo.png")).renameTo(photo);
        openTwoFaces();
        // Selecting the second slot first makes the new face land in face2; the end of the test
        // checks that face1 still equals the main face.
        two.face2Preview.performClick();
        tile(0).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs posted main-thread work so the gallery request has been started before it is read.
        TestApp.idle();
        IntentForResult gallery = shadowOf(two).getNextStartedActivityForResult();
        shadowOf(two).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        IntentForResult crop = shadowOf(two).getNextStartedActivityForResult();
        CropActivity cropper = TestApp.open(crop.intent);
        cropper.confirm();
        shadowOf(two).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        // After the crop result, the picker opens the face editor and asks it to return its
        // result.
        IntentForResult editor = shadowOf(two).getNextStartedActivityForResult();
        assertTrue(editor.intent.getBooleanExtra("request_result", false));
        // A snapshot of the faces and strip size, used to show that leaving the editor without
        // saving changes nothing.
        String face1 = AppConfig.face1Path, face2 = AppConfig.face2Path;
        int strip = two.thumbnailContainer.getChildCount();
        CameraActivity backed = TestApp.open(editor.intent);
        backed.onBackPressed();
        shadowOf(two).receiveResult(editor.intent, shadowOf(backed).getResultCode(), shadowOf(backed).getResultIntent());
        assertFalse(two.isFinishing());
        assertEquals(face1, AppConfig.face1Path);
        assertEquals(face2, AppConfig.face2Path);
        assertEquals(strip, two.thumbnailContainer.getChildCount());

        // A fresh editor from the same intent; saving finishes it later, so the test waits on
        // isFinishing before reading its result.
        CameraActivity camera = TestApp.open(editor.intent);
        camera.findViewById(R.id.save_button).performClick();
        TestApp.waitFor(camera::isFinishing);
        shadowOf(two).receiveResult(editor.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        // The saved face's path, returned as link_new_face, becomes face2.
        assertEquals(shadowOf(camera).getResultIntent().getStringExtra("link_new_face"), AppConfig.face2Path);
        assertEquals(AppConfig.facePath, AppConfig.face1Path);
        two.confirmButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(two).getResultCode());
    }
}
