/*
 * Robolectric tests of the My videos screen (MyVideoActivity) as the home screen's edit-video
 * button opens it. Each test starts from the fresh storage that TestApp.setUp makes. It drops
 * copies of one sample file into the output temp folder, giving each a chosen modification time,
 * then opens the screen through openMyVideos. Rows are inspected through the grid adapter. The
 * MediaScanner shadow records the path it is asked to scan and calls back at once with a fixed
 * content Uri, so the share test can compare that Uri with the one placed in the send intent.
 */
package com.garlanex.addfaceinvideo.addfacetovideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlanex.addfaceinvideo.addfacetovideo.splash_exit.SplashStart_Activity;
import com.garlanex.addfaceinvideo.addfacetovideo.splash_exit.Splash_Activity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AdConfig;
import unnamed.AppPaths;

/**
 * The Config annotation installs the MediaScanner shadow for every test in the class, and native
 * graphics let thumbnails really decode.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = MyVideoTest.MediaScanner.class)
public class MyVideoTest {

    /** The device's media scanner: answers a scan with a media Uri, as Android does. */
    @Implements(MediaScannerConnection.class)
    public static class MediaScanner {
        /**
         * Holds the first path of the latest scanFile call; it is static because the shadow method
         * is static, and tests read it after the share click.
         */
        static String scanned;

        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] types, MediaScannerConnection.OnScanCompletedListener listener) {
            // Only the first path is recorded and answered, which is enough because the share flow
            // scans one file.
            scanned = paths[0];
            // The listener is called synchronously, so the share continues within the same
            // performClick and the chooser is already started when the click returns.
            listener.onScanCompleted(paths[0], Uri.parse("content://media/external/video/media/7"));
        }
    }

    @Before
    public void setUp() throws Exception {
        TestApp.setUp();
        // The static ad config is replaced before any screen is built, so screens that read
        // Splash_Activity.appConfig find a fresh AdConfig.
        Splash_Activity.appConfig = new AdConfig();
    }

    /** A copy of a small mp4 (or any file) in output_temp, modified at the given time. */
    private File video(String name, long modified) throws Exception {
        File file = new File(AppPaths.outputTempDir(), name);
        // Every name gets the same sample bytes whatever its extension, so notes.txt and anim.gif
        // are really mp4 data; Files.copy without REPLACE_EXISTING fails on an existing name, so a
        // test uses each name once.
        Files.copy(Paths.get("stubs/data/FACE_FUNNY/theme1/theme.mp4"), file.toPath());
        // The modification time is what the list sorts on; tests pass increasing values (1.0e12 <
        // 1.5e12 < 1.6e12 < 1.7e12 < 1.8e12) to fix the expected order.
        file.setLastModified(modified);
        return file;
    }

    /**
     * Kept so a test can pause and resume the same screen instance; each call to openMyVideos
     * replaces it.
     */
    private ActivityController<MyVideoActivity> controller;

    /** Home's My videos, then the screen it starts, its list loaded. */
    private MyVideoActivity openMyVideos() throws Exception {
        SplashStart_Activity home = Robolectric.buildActivity(SplashStart_Activity.class).setup().get();
        home.findViewById(R.id.but_edit_video).performClick();
        // The intent the home screen asked Android to start is handed to MyVideoActivity as its
        // launch intent.
        controller = Robolectric.buildActivity(MyVideoActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        // The list is loaded off the main thread, so the looper is run until the rows are posted.
        TestApp.idle();
        return controller.get();
    }

    private View row(MyVideoActivity screen, int position) {
        GridView grid = screen.findViewById(R.id.my_gridview);
        // A null convertView makes the adapter inflate a new row each call, so the returned view
        // is not the one on screen; the tests still click its buttons, which act on the screen's
        // list.
        return grid.getAdapter().getView(position, null, grid);
    }

    private String name(View row) {
        return ((TextView) row.findViewById(R.id.tvName)).getText().toString();
    }

    @Test
    public void listsVideosAndGifsNewestFirstAndRebuildsOnResume() throws Exception {
        video("old.mp4", 1000000000000L);
        File gif = new File(AppPaths.outputTempDir(), "new.gif");
        new ProcessBuilder("/usr/bin/ffmpeg", "-v", "error", "-f", "lavfi", "-i", "color=c=red:s=16x16", "-frames:v", "1", gif.getPath()).start().waitFor();
        gif.setLastModified(1700000000000L);
        video("middle.mp4", 1500000000000L);
        // notes.txt is newer than middle.mp4 but must not appear, so the screen keeps only the
        // .mp4 and .gif files.
        video("notes.txt", 1600000000000L);
        MyVideoActivity screen = openMyVideos();
        GridView grid = screen.findViewById(R.id.my_gridview);
        // Three rows out of four files, newest first: new.gif at 1.7e12, middle.mp4 at 1.5e12,
        // old.mp4 at 1.0e12.
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("new.gif", name(row(screen, 0)));
        assertEquals("middle.mp4", name(row(screen, 1)));
        assertEquals("old.mp4", name(row(screen, 2)));
        assertEquals("1KB", ((TextView) row(screen, 1).findViewById(R.id.tvinfo)).getText().toString());
        // getChildAt reads the grid's laid-out row rather than a fresh adapter view, proving the
        // thumbnail really reached the screen.
        assertNotNull(((ImageView) grid.getChildAt(0).findViewById(R.id.imginfo)).getDrawable());

        video("newest.mp4", 1800000000000L);
        // Pausing and resuming the same controller rebuilds the list, so a file added while the
        // screen was open shows up at the top.
        controller.pause().resume();
        TestApp.idle();
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals("newest.mp4", name(row(screen, 0)));
    }

    @Test
    public void noVideosToasts() throws Exception {
        openMyVideos();
        // With an empty folder, opening the screen toasts instead of showing rows.
        assertEquals("No Video Create", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapOnAVideoPlaysItAndAGifIgnoresIt() throws Exception {
        File mp4 = video("clip.mp4", 1000000000000L);
        video("anim.gif", 1500000000000L);
        MyVideoActivity screen = openMyVideos();
        GridView grid = screen.findViewById(R.id.my_gridview);
        // anim.gif (1.5e12) sorts above clip.mp4 (1.0e12), so position 0 is the gif, and tapping
        // it starts nothing.
        grid.performItemClick(row(screen, 0), 0, 0);
        assertNull(shadowOf(screen).getNextStartedActivity());
        grid.performItemClick(row(screen, 1), 1, 0);
        Intent play = shadowOf(screen).getNextStartedActivity();
        // Tapping the mp4 passes its full path under KEY_LINK_VIDEO.
        assertEquals(mp4.getPath(), play.getStringExtra("KEY_LINK_VIDEO"));
        SaveActivity save = TestApp.open(play);
        assertEquals("clip.mp4", ((TextView) save.findViewById(R.id.txtNameVideo)).getText().toString());
        save.findViewById(R.id.btnBackS).performClick();
        assertTrue(save.isFinishing());
    }

    @Test
    public void deleteAsksThenRemovesTheFileAndTheRow() throws Exception {
        File mp4 = video("clip.mp4", 1000000000000L);
        MyVideoActivity screen = openMyVideos();
        // The trash button opens a confirm dialog; Cancel must keep both the file and the list
        // entry.
        row(screen, 0).findViewById(R.id.btnTrash).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tvCancel).performClick();
        assertTrue(mp4.exists());
        assertEquals(1, screen.videoFiles.size());

        row(screen, 0).findViewById(R.id.btnTrash).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDelete).performClick();
        assertFalse(mp4.exists());
        assertEquals(0, ((GridView) screen.findViewById(R.id.my_gridview)).getAdapter().getCount());
        // After the last file is deleted the toast is "No Video Found..", which differs from the
        // "No Video Create" shown when opening an empty folder.
        assertEquals("No Video Found..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareScansTheFileAndAsksForAChooser() throws Exception {
        File mp4 = video("clip.mp4", 1000000000000L);
        MyVideoActivity screen = openMyVideos();
        row(screen, 0).findViewById(R.id.btnshare).performClick();
        // Sharing first asks the media scanner about the file's path.
        assertEquals(mp4.getPath(), MediaScanner.scanned);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The send intent carries the content Uri returned by the scanner callback, not a file
        // path.
        assertEquals(Uri.parse("content://media/external/video/media/7"), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void titleBarAndBackCloseTheScreen() throws Exception {
        MyVideoActivity screen = openMyVideos();
        ((View) screen.findViewById(R.id.ic_back).getParent()).performClick();
        assertTrue(screen.isFinishing());
        screen = openMyVideos();
        screen.findViewById(R.id.ic_back).performClick();
        assertTrue(screen.isFinishing());
    }
}
