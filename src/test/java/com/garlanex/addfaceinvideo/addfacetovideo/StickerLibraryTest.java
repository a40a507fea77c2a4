/*
 * Robolectric tests of the sticker library screen, ThemeLibrarySticker, which lists sticker groups
 * from the server and installs the one tapped. A group counts as installed when its folder holds
 * icon_style.png, and installed groups are left out. A tap downloads a zip, unpacks it into the
 * group folder, deletes the zip and drops the row; a reset connection instead toasts, deletes the
 * zip and keeps the row. In the screen's stickerFrame the list is child 1 and the loading spinner
 * child 2.
 */
package com.garlanex.addfaceinvideo.addfacetovideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConfig;
import unnamed.AppPaths;

@RunWith(RobolectricTestRunner.class)
public class StickerLibraryTest {

    @Before
    public void setUp() throws Exception {
        TestApp.setUp();
    }

    private ThemeLibrarySticker open() throws Exception {
        ThemeLibrarySticker screen = Robolectric.buildActivity(ThemeLibrarySticker.class).setup().get();
        TestApp.idle();
        return screen;
    }

    private void tap(ThemeLibrarySticker screen, int position) {
        ListView list = (ListView) ((FrameLayout) screen.findViewById(R.id.stickerFrame)).getChildAt(1);
        // The row from getView is passed as the clicked view, with its position used for both
        // position and id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private int spinnerVisibility(ThemeLibrarySticker screen) {
        return ((FrameLayout) screen.findViewById(R.id.stickerFrame)).getChildAt(2).getVisibility();
    }

    @Test
    public void listShowsOnlyGroupsNotYetInstalledAndTheSpinnerGoesWhenLoaded() throws Exception {
        new File(AppPaths.stickerDir(), "g1").mkdirs();
        // g1 is installed, so only the other group, subtitled "Blue", remains.
        new File(AppPaths.stickerDir(), "g1/icon_style.png").createNewFile();
        ThemeLibrarySticker screen = open();
        assertEquals(1, screen.stickers.size());
        assertEquals("Blue", screen.stickers.get(0).subtitle);
        assertEquals(View.GONE, spinnerVisibility(screen));

        new File(AppPaths.stickerDir(), "g2").mkdirs();
        new File(AppPaths.stickerDir(), "g2/icon_style.png").createNewFile();
        ThemeLibrarySticker none = open();
        assertEquals(0, none.stickers.size());
        // The spinner is hidden even when nothing is left to show.
        assertEquals(View.GONE, spinnerVisibility(none));
    }

    @Test
    public void downloadUnzipsTheGroupAndRemovesIt() throws Exception {
        ThemeLibrarySticker screen = open();
        assertEquals(2, screen.stickers.size());
        tap(screen, 0);
        assertEquals("Downloading file. Please wait...", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
        // Download and unzip run in the background; the row goes once both are done.
        TestApp.waitFor(() -> screen.stickers.size() == 1);
        File group = new File(AppPaths.stickerDir(), "g1");
        assertTrue(new File(group, "1.png").exists() && new File(group, "icon_style.png").exists());
        assertEquals("Red", new String(Files.readAllBytes(new File(group, "data.txt").toPath())));
        // The downloaded zip is deleted after it is unpacked.
        assertFalse(new File(AppPaths.stickerDir(), "g1.zip").exists());
        assertEquals("Blue", screen.stickers.get(0).subtitle);
    }

    @Test
    public void failureToastsKeepsTheRowAndLeavesNoPartialFile() throws Exception {
        ThemeLibrarySticker screen = open();
        SlideshowThemeTest.StallingServer broken = new SlideshowThemeTest.StallingServer();
        // Only the download goes to the stalling server; the list already came from the normal
        // one.
        AppConfig.serverUrl = broken.url();
        tap(screen, 0);
        File partial = new File(AppPaths.stickerDir(), "g1.zip");
        TestApp.waitFor(() -> partial.length() == 1024);
        // A reset makes the client's read fail, unlike the normal close in SlideshowThemeTest,
        // which exercises the error path.
        broken.end(true);
        TestApp.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Can't download", ShadowToast.getTextOfLatestToast());
        // A failed download leaves no zip behind and keeps both rows.
        assertFalse(partial.exists());
        assertEquals(2, screen.stickers.size());
    }
}
