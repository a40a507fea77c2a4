/*
 * Robolectric tests of the splash and home screens. homeAfterSplash runs a splash launch: pending
 * work runs, back is ignored, and two 2-second advances of the main looper show that home starts
 * exactly once. The launch tests vary the network, through goOffline, and the settings source,
 * through the firestore.data system property. The home-screen tests cover storage permission
 * granted and denied, exit through the exit screen, more apps while offline, and sharing the app
 * icon through a chooser.
 */
package com.garlanex.addfaceinvideo.addfacetovideo.splash_exit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;

import com.garlanex.addfaceinvideo.addfacetovideo.R;
import com.garlanex.addfaceinvideo.addfacetovideo.TestApp;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.AdConfig;
import unnamed.AppPaths;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {

    @Before
    public void setUp() throws Exception {
        TestApp.setUp();
        // Each test starts from a default ad config, so values read by an earlier launch do not
        // leak in.
        Splash_Activity.appConfig = new AdConfig();
    }

    /**
     * Clearing the active network info makes the app's connectivity checks see no connection; it
     * lasts for the rest of the test.
     */
    private void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    private Intent homeAfterSplash() {
        Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        // Runs the startup work posted during setup, such as reading the config and the ad load
        // whose failure is posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        // Back during the splash must not close it.
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
        // Advancing the clock 2 seconds lets the splash timer finish the splash and start home.
        ShadowLooper.idleMainLooper(2000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(splash.isFinishing());
        Intent home = shadowOf(splash).getNextStartedActivity();
        // A second 2-second window catches any late second start of home, for example from an ad
        // failure.
        ShadowLooper.idleMainLooper(2000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        return home;
    }

    @Test
    public void launchReadsTheConfigAndReachesHomeWhenTheAdFails() {
        Intent home = homeAfterSplash();
        assertEquals(SplashStart_Activity.class.getName(), home.getComponent().getClassName());
        // The more-apps value must come from the settings read at launch, not from the default
        // AdConfig.
        assertEquals("https://play.google.com/store/search?q=face+video&c=apps", Splash_Activity.appConfig.getMoreapp());
    }

    @Test
    public void launchOfflineReachesHomeOnceAfterTheTimer() {
        // Pointing the settings source at a missing file, while offline, leaves the default
        // more-apps value in place.
        System.setProperty("firestore.data", "missing.json");
        try {
            goOffline();
            Intent home = homeAfterSplash();
            assertEquals(SplashStart_Activity.class.getName(), home.getComponent().getClassName());
            assertEquals(new AdConfig().getMoreapp(), Splash_Activity.appConfig.getMoreapp());
        } finally {
            // Cleared in finally so the property cannot reach the second launch below or later
            // tests.
            System.clearProperty("firestore.data");
        }
        // The cached settings start an ad load, whose failure must not open home a second time.
        assertEquals(SplashStart_Activity.class.getName(), homeAfterSplash().getComponent().getClassName());
        assertEquals("https://play.google.com/store/search?q=face+video&c=apps", Splash_Activity.appConfig.getMoreapp());
    }

    @Test
    public void launchOnlineWithoutSettingsStillReachesHome() {
        // Online but with no settings data, the launch must still reach home.
        System.setProperty("firestore.data", "missing.json");
        try {
            assertEquals(SplashStart_Activity.class.getName(), homeAfterSplash().getComponent().getClassName());
        } finally {
            System.clearProperty("firestore.data");
        }
    }

    @Test
    public void grantedStorageCopiesTheBundledThemeAndDenialToasts() throws Exception {
        // With storage allowed, home copies the bundled theme; the test waits until the theme icon
        // file exists.
        Robolectric.buildActivity(SplashStart_Activity.class).setup();
        File icon = new File(AppPaths.aniThemeFile("theme1/icon_theme.jpg", "style1"));
        TestApp.waitFor(icon::exists);
        assertTrue(icon.exists());

        // Once write storage is denied, a new home screen must ask for it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashStart_Activity home = Robolectric.buildActivity(SplashStart_Activity.class).setup().get();
        assertNotNull(shadowOf(home).getLastRequestedPermission());
        // Delivers the answer directly; -1 is PackageManager.PERMISSION_DENIED, which leads to the
        // toast.
        home.onRequestPermissionsResult(289, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{-1});
        assertEquals("Storege Permission Denied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksToExitAndOkClosesHome() throws Exception {
        SplashStart_Activity home = Robolectric.buildActivity(SplashStart_Activity.class).setup().get();
        home.onBackPressed();
        // Back does not close home; it opens the exit screen for a result.
        Intent exitIntent = shadowOf(home).getNextStartedActivityForResult().intent;
        ExitActivity exit = TestApp.open(exitIntent);
        exit.findViewById(R.id.exit_ok).performClick();
        assertTrue(exit.isFinishing());
        // Feeding the exit screen's RESULT_OK back to home makes home finish.
        shadowOf(home).receiveResult(exitIntent, shadowOf(exit).getResultCode(), null);
        assertEquals(Activity.RESULT_OK, shadowOf(exit).getResultCode());
        assertTrue(home.isFinishing());
    }

    @Test
    public void moreAppsWithoutNetworkToasts() {
        goOffline();
        SplashStart_Activity home = Robolectric.buildActivity(SplashStart_Activity.class).setup().get();
        // Offline, more apps only shows a toast and starts no activity.
        home.findViewById(R.id.but_moreAPP).performClick();
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void shareWritesTheIconAndAsksForAChooser() throws Exception {
        SplashStart_Activity home = Robolectric.buildActivity(SplashStart_Activity.class).setup().get();
        // Share writes the icon into the external cache, then starts a chooser that wraps a send
        // intent.
        home.findViewById(R.id.but_share).performClick();
        File icon = new File(home.getExternalCacheDir(), "image.png");
        assertNotNull(BitmapFactory.decodeFile(icon.getPath()));
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream Uri, opened through the content resolver, must give the same bytes as the
        // icon file.
        try (InputStream in = home.getContentResolver().openInputStream((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM))) {
            assertArrayEquals(Files.readAllBytes(icon.toPath()), in.readAllBytes());
        }
    }
}
