/*
 * Robolectric tests of the theme list, ListDesignFaceActivity, which shows the server's themes and
 * pads the list to 30 rows with "color" placeholder items. Each tab reloads the list in its own
 * order, an empty server list shows the error layer, and a row's heart toggles a stored like and
 * the server's like count. The static helpers saveFace, openList and tap are package-visible so
 * other tests can reach the list the same way.
 */
package com.garlanex.addfaceinvideo.addfacetovideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.garlanex.addfaceinvideo.addfacetovideo.splash_exit.Splash_Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import unnamed.AdConfig;
import unnamed.AppConfig;
import unnamed.AppPaths;
import unnamed.VideoInfoReader;
import unnamed.server.ThemeServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeListTest {
    /**
     * Holds a one-off data folder for the empty-list test.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        TestApp.setUp();
        Splash_Activity.appConfig = new AdConfig();
        // This must follow TestApp.setUp, because the face folder lies under the storage folder
        // that setUp chooses.
        saveFace();
    }

    /** The face the library or the face editor chose before opening the list. */
    static void saveFace() throws Exception {
        // The face is a plain 64 by 64 yellow square written where the list expects the chosen
        // face.
        AppConfig.facePath = AppPaths.sourceFaceDir() + "/face.png";
        Bitmap face = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        face.eraseColor(Color.YELLOW);
        try (FileOutputStream out = new FileOutputStream(AppConfig.facePath)) {
            face.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The theme list as the face library opens it, once the server's list has arrived. */
    static ListDesignFaceActivity openList() throws InterruptedException {
        ListDesignFaceActivity list = Robolectric.buildActivity(ListDesignFaceActivity.class, new Intent()).setup().get();
        // Until the server answers, every row is a "color" placeholder, so a real first key means
        // the list has arrived.
        TestApp.waitFor(() -> !list.displayedItems.get(0).key.equals("color"));
        return list;
    }

    static void tap(ListDesignFaceActivity list, String key) {
        for (int i = 0; i < list.displayedItems.size(); i++) {
            if (list.displayedItems.get(i).key.equals(key)) {
                // Clicks by position with a null view; a key missing from the list fails with that
                // key as the message.
                list.listView.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(key);
    }

    private static String keys(ListDesignFaceActivity list) {
        List<String> keys = new ArrayList<>();
        list.displayedItems.forEach(item -> keys.add(item.key));
        // Gives the row count and the first 8 keys; subList needs at least 8 rows, which the
        // 30-row padding guarantees.
        return list.displayedItems.size() + " " + String.join(",", keys.subList(0, 8));
    }

    private static void tapTab(ListDesignFaceActivity list, String name, String firstTwo) throws InterruptedException {
        ArrayList<View> found = new ArrayList<>();
        list.getWindow().getDecorView().findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        // The tab is found by its text anywhere in the window, and the first match is clicked.
        found.get(0).performClick();
        // The tab's list loads asynchronously, so the wait lasts until the first two keys change
        // to the expected ones.
        TestApp.waitFor(() -> keys(list).startsWith("30 " + firstTwo));
    }

    @Test
    public void eachTabFillsThePlaceholdersWithItsOwnListInOrder() throws Exception {
        ListDesignFaceActivity list = openList();
        // Seven themes then the placeholders; each tab's order is checked in full for the first 8
        // rows.
        assertEquals("30 t9_new,t1_photo,t3_two,t2_plain,t2_music,t1_tokens,theme1,color", keys(list));
        tapTab(list, "Popular", "theme1,t3_two");
        assertEquals("30 theme1,t3_two,t2_music,t2_plain,t1_photo,t1_tokens,t9_new,color", keys(list));
        tapTab(list, "Favorite", "theme1,t1_tokens");
        assertEquals("30 theme1,t1_tokens,t2_music,t2_plain,t3_two,t1_photo,t9_new,color", keys(list));
        assertEquals(View.INVISIBLE, list.errorLayer.getVisibility());

        // Row 7 is the first placeholder; tapping it toasts and starts nothing.
        list.listView.performItemClick(null, 7, 7);
        assertEquals("Can't connect! Please check you connect internet", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(list).getNextStartedActivity());
        list.libraryButton.performClick();
        assertEquals(LibraryFaceActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyListShowsTheBanner() throws Exception {
        File data = temp.newFolder();
        Files.write(new File(data, "face_funny.tsv").toPath(), "id\ticon\tlink\tlock\tyoutube\ttext_name\tdownload_count\tsize_mb\n".getBytes());
        // The property points the data the list is served from at a file holding only the column
        // header, so the server returns no themes.
        System.setProperty("themeserver.data", data.getPath());
        try {
            ListDesignFaceActivity list = Robolectric.buildActivity(ListDesignFaceActivity.class, new Intent()).setup().get();
            TestApp.waitFor(() -> list.errorLayer.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, list.errorLayer.getVisibility());
            // With no themes, all 30 rows are placeholders.
            assertEquals("30 color,color,color,color,color,color,color,color", keys(list));
        } finally {
            // Cleared in finally so later tests get the default data even if an assertion fails.
            System.clearProperty("themeserver.data");
        }
    }

    @Test
    public void theHeartLikesThenUnlikes() throws Exception {
        ListDesignFaceActivity list = openList();
        // Row 0 is t9_new; its heart is the first view in the row with a click listener.
        View heart = clickable(list.adapter.getView(0, null, list.listView));
        heart.performClick();
        assertTrue(VideoInfoReader.getBooleanPref(list, "t9_new"));
        // The like reaches the server in the background, so the count is awaited.
        TestApp.waitFor(() -> ThemeServer.likes("t9_new") == 1);
        assertEquals(1, ThemeServer.likes("t9_new"));
        heart.performClick();
        // The second click clears the stored flag and brings the server count back to 0.
        assertEquals(false, VideoInfoReader.getBooleanPref(list, "t9_new"));
        TestApp.waitFor(() -> ThemeServer.likes("t9_new") == 0);
        assertEquals(0, ThemeServer.likes("t9_new"));
    }

    private static View clickable(View view) {
        // Depth-first search that checks the view itself before its children and returns null when
        // nothing in the tree has a click listener.
        if (view.hasOnClickListeners()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = clickable(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
