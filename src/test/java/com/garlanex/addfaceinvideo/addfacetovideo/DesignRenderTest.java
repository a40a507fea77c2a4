/*
 * Each test copies a theme fixture from stubs/data into the theme folder and opens
 * DesignFaceActivity on it as the theme list does. It then checks what the screen does: a finished
 * render measured with ffprobe, a replay of an existing video, the share buttons, an unsupported
 * type, or a render abandoned through the back dialog. setUp gives every test a new AdConfig and a
 * freshly written yellow face in AppConfig.facePath, and design copies that path into
 * AppConfig.editedFacePath before building the screen.
 */
package com.garlanex.addfaceinvideo.addfacetovideo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import com.garlanex.addfaceinvideo.addfacetovideo.splash_exit.Splash_Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AdConfig;
import unnamed.FfmpegManager;
import unnamed.AppConfig;
import unnamed.AppPaths;
import unnamed.FfmpegTask;

/** Job 8: the design screen renders each create type, replays a result, shares it, abandons a render. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DesignRenderTest {

    @Before
    public void setUp() throws Exception {
        TestApp.setUp();
        Splash_Activity.appConfig = new AdConfig();
        AppConfig.facePath = face("face.png");
    }

    /** Puts a theme of stubs/data where DownloadActivity unzips it. */
    static void theme(String link) throws Exception {
        // Files.walk lists the start folder first and each folder before its contents. The first
        // entry relativizes to an empty path, so it creates the target root itself, and every
        // folder exists before files are copied into it. Files.copy without REPLACE_EXISTING
        // throws if a target file is already there.
        Path from = Paths.get("stubs/data/FACE_FUNNY", link);
        Path to = Paths.get(AppPaths.aniThemeSubDir("style1"), link);
        try (Stream<Path> files = Files.walk(from)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path target = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(target); else Files.copy(p, target);
            }
        }
    }

    /** A saved face, as the face editor writes it. */
    static String face(String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(640, 640, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(Color.YELLOW);
        File file = new File(AppPaths.sourceFaceDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** The design screen as the theme list starts it on a tap. */
    static DesignFaceActivity design(String link) throws Exception {
        AppConfig.editedFacePath = AppConfig.facePath;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DesignFaceActivity.class);
        intent.putExtra("linksource", link);
        intent.putExtra("linkicon", "icon_theme.jpg");
        return Robolectric.buildActivity(DesignFaceActivity.class, intent).setup().get();
    }

    /** A finger's tap on a dialog button that listens to touches. */
    static void touch(View button) {
        // Both events carry time 0 at point (0,0); sending DOWN before UP gives a touch listener a
        // whole press.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** Waits for the render to end and checks what the screen shows; returns ffprobe's report of the video. */
    static String rendered(DesignFaceActivity screen) throws Exception {
        TestApp.waitFor(() -> screen.layoutVideo.getVisibility() == View.VISIBLE);
        assertEquals("Video save at:" + screen.outputVideoPath, screen.txtexport.getText().toString());
        assertTrue(screen.outputVideoPath.startsWith(AppPaths.outputTempDir() + "/"));
        assertEquals(screen.outputVideoPath, shadowOf(screen.videoView).getVideoPath());
        // With csv=p=0 each stream prints codec_type,width,height on its own line, and the code
        // takes the last line as the duration. A 160x120 video of 2 s gives a report that starts
        // with video,160,120 and ends with a line such as 2.000000, which passes the over-0.5 s
        // check.
        Process probe = new ProcessBuilder("/usr/bin/ffprobe", "-v", "error", "-show_entries",
                "stream=codec_type,width,height:format=duration", "-of", "csv=p=0", screen.outputVideoPath).start();
        String report = new String(probe.getInputStream().readAllBytes()).trim();
        assertTrue(report, Float.parseFloat(report.substring(report.lastIndexOf('\n') + 1)) > 0.5f);
        return report;
    }

    @Test
    public void typeOnePlainRendersLoopsAndIsReplayed() throws Exception {
        theme("theme1");
        DesignFaceActivity first = design("theme1");
        assertTrue(rendered(first).startsWith("video,160,120"));
        // Handing a fresh MediaPlayer to the screen's prepared listener shows that the listener
        // turns looping on.
        MediaPlayer player = new MediaPlayer();
        shadowOf(first.videoView).getOnPreparedListener().onPrepared(player);
        assertTrue(player.isLooping());

        // A second open of the same theme finds the video already written: no render runs, and the
        // player gets the first video's path.
        DesignFaceActivity again = design("theme1");
        assertFalse(AppConfig.rendering);
        assertEquals(first.outputVideoPath, shadowOf(again.videoView).getVideoPath());
    }

    @Test
    public void typeOneWithExtraTokensRenders() throws Exception {
        theme("t1_tokens");
        assertTrue(rendered(design("t1_tokens")).startsWith("video,160,160"));
    }

    @Test
    public void typeTwoRendersWithMusic() throws Exception {
        theme("t2_music");
        String report = rendered(design("t2_music"));
        // Whether the report holds an audio stream tells a music theme's output from a plain one.
        assertTrue(report, report.startsWith("video,160,120") && report.contains("audio"));
    }

    @Test
    public void typeTwoRendersWithoutMusic() throws Exception {
        theme("t2_plain");
        String report = rendered(design("t2_plain"));
        assertTrue(report, report.startsWith("video,160,120") && !report.contains("audio"));
    }

    @Test
    public void unknownTypeToastsAndCloses() throws Exception {
        theme("t9_new");
        // t9_new carries a type the screen does not handle, so it shows the update toast and
        // finishes during setup.
        DesignFaceActivity screen = design("t9_new");
        assertEquals("Please update new version app.", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void shareOpensAChooserForAnInstalledAppAndSaysWhenItIsMissing() throws Exception {
        theme("theme1");
        // Three bytes written at face_theme1.mp4 in the output folder let the share buttons act at
        // once. Reading the same bytes back through EXTRA_STREAM shows the shared Uri points at
        // this file.
        Files.write(Paths.get(AppPaths.outputTempDir(), "face_theme1.mp4"), new byte[]{1, 2, 3});
        DesignFaceActivity screen = design("theme1");
        // With no matching package installed, each of these two buttons shows an alert instead of
        // sharing.
        screen.findViewById(R.id.lnr_ins_rv).performClick();
        assertEquals("Facebook App not found", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        screen.findViewById(R.id.lnr_fb_rv).performClick();
        assertEquals("Instagram App not found", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Once the package is installed, the button starts a chooser whose EXTRA_INTENT is a send
        // aimed at that package.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsapp);
        screen.findViewById(R.id.lnr_what_rv).performClick();
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", share.getPackage());
        try (InputStream in = screen.getContentResolver().openInputStream((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM))) {
            assertArrayEquals(new byte[]{1, 2, 3}, in.readAllBytes());
        }

        screen.findViewById(R.id.lnr_more_rv).performClick();
        share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertNull(share.getPackage());
        assertEquals(Intent.ACTION_SEND, share.getAction());
    }

    @Test
    public void backDuringARenderAsksAndStoppingDeletesThePartialVideo() throws Exception {
        theme("theme1");
        DesignFaceActivity screen = design("theme1");
        File partial = new File(screen.outputVideoPath);
        // Polls up to 500 times at 10 ms each, about 5 s of real time, until the output file
        // exists, so back is pressed while a render is writing it.
        for (int i = 0; i < 500 && !partial.exists(); i++) Thread.sleep(10);
        screen.findViewById(R.id.lnr_more_rv).performClick();
        assertEquals("Video are creating..Please wait", ShadowToast.getTextOfLatestToast());
        // The running session is taken before back so its cancellation can be checked after the
        // screen finishes.
        FfmpegTask ffmpeg = (FfmpegTask) FfmpegManager.session;

        screen.onBackPressed();
        assertTrue(screen.exitDialog.isShowing());
        touch(screen.exitDialog.findViewById(R.id.btn_back));
        assertTrue(screen.isFinishing());
        assertTrue(ffmpeg.isCancelled());
        // Runs the queued main-thread work that follows the cancel before the partial file and the
        // video layout are checked.
        TestApp.idle();
        assertFalse(partial.exists());
        assertEquals(View.GONE, screen.layoutVideo.getVisibility());
    }
}
