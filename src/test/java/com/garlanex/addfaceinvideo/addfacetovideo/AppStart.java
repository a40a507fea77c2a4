/*
 * Launches the app from its manifest launcher intent and follows each activity a screen starts,
 * opening it in turn, until a screen starts none within its wait. The last screen reached is
 * idled, its visible texts are printed depth first, and its decor view is drawn to
 * target/start-screen.png. AppConfig.serverUrl points at the local ThemeServer before the first
 * screen opens, and the server is stopped at the end.
 */
package com.garlanex.addfaceinvideo.addfacetovideo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppConfig;
import unnamed.server.ThemeServer;

/**
 * Starts the app as a user would (mvn test -Dtest=AppStart): the server replacement on 127.0.0.1,
 * storage allowed, the manifest's launcher, the splash's timers, and each screen the app asks
 * Android to start. Prints the texts of the screen it lands on and saves its screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Set before the first screen opens, so every screen opened below reads the local address.
        AppConfig.serverUrl = ThemeServer.start();
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent next = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        Activity screen = null;
        while (next != null) {
            screen = TestApp.open(next);
            // Up to 50 rounds of 20 ms real sleep plus 100 ms of main-looper time, about 5 s of
            // looper time in all, for the screen to start another; getNextStartedActivity takes
            // the intent off the queue. When i reaches 50 the && stops before reassigning, so next
            // stays null and the outer loop ends with screen as the landing screen.
            for (int i = 0; i < 50 && (next = shadowOf(screen).getNextStartedActivity()) == null; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        View root = screen.getWindow().getDecorView();
        printTexts(root);
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        FileOutputStream out = new FileOutputStream("target/start-screen.png");
        shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screenshot: target/start-screen.png");
        ThemeServer.stop();
    }

    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
