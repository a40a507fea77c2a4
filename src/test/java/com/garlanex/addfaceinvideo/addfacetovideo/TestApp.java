package com.garlanex.addfaceinvideo.addfacetovideo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppConfig;
import unnamed.AppPaths;
import unnamed.server.ThemeServer;

/**
 * What the screen tests share: the server replacement, a fresh storage folder, waiting for
 * background work, and opening the screen an activity asked Android to start.
 */
public final class TestApp {

    /** Points the app at the server replacement and at this test's storage folder; storage allowed. */
    public static void setUp() throws Exception {
        // The host's native graphics set up their Java class references on first use (a file
        // decode); a background thread doing that first can abort the JVM, so do it here.
        File png = File.createTempFile("warm", ".png");
        FileOutputStream out = new FileOutputStream(png);
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        FileInputStream in = new FileInputStream(png);
        BitmapFactory.decodeFileDescriptor(in.getFD());
        in.close();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppConfig.serverUrl = ThemeServer.start();
        AppPaths.baseDir = Environment.getExternalStorageDirectory().getPath() + "/" + AppConfig.packageName;
        AppPaths.ensureDirectories();
    }

    /** Lets background threads finish and runs what they post to the main thread. */
    public static void idle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits until the condition holds (or 30 s pass), running the main looper meanwhile. */
    public static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Builds the screen that the activity last started, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static <T extends Activity> T openNext(Activity from) throws ClassNotFoundException {
        return open(shadowOf(from).getNextStartedActivity());
    }
}
