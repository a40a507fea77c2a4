/*
 * Robolectric tests of the photo edit screen, EditNewPhotoActivity, for the theme t1_photo. The
 * first test follows the full path: the design screen asks for a download, gets the theme, starts
 * the photo edit, saves a masked face and renders with it. The second builds the edit screen
 * directly and checks the exit confirmation. Both use DesignRenderTest's helpers for themes,
 * faces, renders and touches.
 */
package com.garlanex.addfaceinvideo.addfacetovideo;

import static com.garlanex.addfaceinvideo.addfacetovideo.DesignRenderTest.design;
import static com.garlanex.addfaceinvideo.addfacetovideo.DesignRenderTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garlanex.addfaceinvideo.addfacetovideo.splash_exit.Splash_Activity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AdConfig;
import unnamed.AppConfig;
import unnamed.AppPaths;

/** Job 9: the photo edit of a theme with thumb.jpg. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditTest {

    @Before
    public void setUp() throws Exception {
        TestApp.setUp();
        Splash_Activity.appConfig = new AdConfig();
        // The face made by DesignRenderTest.face is what the design screen passes on to the photo
        // edit.
        AppConfig.facePath = DesignRenderTest.face("face.png");
    }

    @Test
    public void saveReturnsTheMaskedFaceAndTheRenderUsesIt() throws Exception {
        DesignFaceActivity screen = design("t1_photo");
        IntentForResult download = shadowOf(screen).getNextStartedActivityForResult();
        // The theme files are installed before the download result is delivered, because the
        // design screen goes on to read them as soon as it gets RESULT_OK.
        DesignRenderTest.theme("t1_photo");
        shadowOf(screen).receiveResult(download.intent, Activity.RESULT_OK, new Intent());
        IntentForResult edit = shadowOf(screen).getNextStartedActivityForResult();
        EditNewPhotoActivity photo = TestApp.open(edit.intent);
        // The face view is built only after a background load, so the test waits for it before
        // reading its layout.
        TestApp.waitFor(() -> photo.faceView != null);

        // edit_thumb.txt: a face 12 % of 640 wide, centred at 80 of the 160 px wide body photo
        FrameLayout.LayoutParams place = (FrameLayout.LayoutParams) photo.faceView.getLayoutParams();
        // Face width is 12 % of 640 scaled by photoWidth over 160; with photoWidth 320 that is
        // 640*12*320/160/100 = 153.6, truncated to 153.
        assertEquals((int) (640 * 12 * photo.photoWidth / 160f / 100), place.width);
        // The face centre lies within 1 px of the photo's middle, the slack covering the integer
        // division of the width.
        assertEquals(photo.photoWidth / 2, place.leftMargin + place.width / 2, 1);
        photo.findViewById(R.id.save).performClick();
        TestApp.waitFor(photo::isFinishing);
        String faceEdit = shadowOf(photo).getResultIntent().getStringExtra("face_edit");
        assertEquals(Activity.RESULT_OK, shadowOf(photo).getResultCode());
        Bitmap masked = BitmapFactory.decodeFile(faceEdit);
        // The saved PNG keeps the face's yellow at (320,320) while the corner is fully
        // transparent, so the mask cut away the outside.
        assertEquals(Color.YELLOW, masked.getPixel(320, 320));
        assertEquals(0, Color.alpha(masked.getPixel(0, 0)));

        shadowOf(screen).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(photo).getResultIntent());
        // The output name comes from the edited face's file name with ".png" turned into "_" plus
        // the theme key: "abc.png" gives "abc_t1_photo.mp4".
        assertEquals(AppPaths.outputTempDir() + "/" + new File(faceEdit).getName().replace(".png", "_") + "t1_photo.mp4", screen.outputVideoPath);
        assertTrue(DesignRenderTest.rendered(screen).startsWith("video,160,120"));
    }

    @Test
    public void closeAndBackAskBeforeLeavingWithoutSaving() throws Exception {
        DesignRenderTest.theme("t1_photo");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditNewPhotoActivity.class);
        // The three extras the design screen would set: the body photo thumb.jpg, the theme key
        // and the face path.
        intent.putExtra("body", AppPaths.aniThemeSubDir("style1") + "/t1_photo/thumb.jpg");
        intent.putExtra("source", "t1_photo");
        intent.putExtra("face", AppConfig.facePath);
        EditNewPhotoActivity photo = Robolectric.buildActivity(EditNewPhotoActivity.class, intent).setup().get();

        photo.findViewById(R.id.close).performClick();
        assertEquals("Exit without save?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textTitle)).getText().toString());
        // The dialog's buttons are driven with touch events rather than clicks.
        touch(ShadowDialog.getLatestDialog().findViewById(R.id.textViewNo));
        assertFalse(photo.isFinishing());

        photo.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        touch(ShadowDialog.getLatestDialog().findViewById(R.id.textViewYes));
        assertTrue(photo.isFinishing());
        // Leaving without saving finishes with RESULT_CANCELED, so the caller gets no edited face.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(photo).getResultCode());
    }
}
