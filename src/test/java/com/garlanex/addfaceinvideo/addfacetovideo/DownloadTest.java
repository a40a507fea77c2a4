/*
 * Drives DownloadActivity two ways. One is the full path from a theme tap in the list through
 * design, download and unzip to the photo editor and back. The other is a download from a local
 * socket server that sends part of a reply and then stalls. The stalled server's handler threads
 * wait on cut and its accept thread runs until lost is closed, so tearDown releases the latch and
 * then closes the socket.
 */
package com.garlanex.addfaceinvideo.addfacetovideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.garlanex.addfaceinvideo.addfacetovideo.splash_exit.Splash_Activity;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AdConfig;
import unnamed.AppConfig;
import unnamed.AppPaths;
import unnamed.server.ThemeServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DownloadTest {
    /**
     * Holds one count. Each stalled connection waits on it before it is reset; a test releases it
     * to break the download, and tearDown releases it so no handler stays blocked.
     */
    private final CountDownLatch cut = new CountDownLatch(1);
    private ServerSocket lost;

    @Before
    public void setUp() throws Exception {
        TestApp.setUp();
        Splash_Activity.appConfig = new AdConfig();
        ThemeListTest.saveFace();
    }

    @After
    public void tearDown() throws Exception {
        // Releasing the latch first lets the handlers reset their connections. Closing the
        // listening socket then makes accept throw, which ends the accept loop through its ignored
        // catch.
        cut.countDown();
        if (lost != null) {
            lost.close();
        }
    }

    /**
     * Appends file with no separator: theme("/thumb.jpg") is a file inside the theme folder,
     * theme(".ip") is a sibling path ending in .ip, and theme("") is the folder itself.
     */
    private static String theme(String file) {
        return AppPaths.aniThemeFile("t1_photo", "style1") + file;
    }

    @Test
    public void aThemeTapDownloadsUnzipsCountsAndGoesOnToThePhotoEdit() throws Exception {
        ListDesignFaceActivity list = ThemeListTest.openList();
        ThemeListTest.tap(list, "t1_photo");
        ShadowActivity.IntentForResult toDesign = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(100, toDesign.requestCode);
        assertEquals("icon_theme.jpg", toDesign.intent.getStringExtra("linkicon"));
        DesignFaceActivity design = TestApp.open(toDesign.intent);
        ShadowActivity.IntentForResult toDownload = shadowOf(design).getNextStartedActivityForResult();
        assertEquals("t1_photo", toDownload.intent.getStringExtra("linkvideo"));
        DownloadActivity download = TestApp.open(toDownload.intent);
        TestApp.waitFor(download::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(download).getResultCode());
        // A finished download leaves the unzipped infor.txt and thumb.jpg and removes the .ip
        // file.
        assertTrue(new File(theme("/infor.txt")).exists() && new File(theme("/thumb.jpg")).exists());
        assertFalse(new File(theme(".ip")).exists());
        // The progress bar and the thumbnail are found at positions 2 and 1 in mainContainer, so
        // reordering its children breaks these lookups.
        assertEquals(100, ((ProgressBar) download.mainContainer.getChildAt(2)).getProgress());
        ImageView thumbnail = (ImageView) download.mainContainer.getChildAt(1);
        TestApp.waitFor(() -> thumbnail.getDrawable() != null);
        assertNotNull(thumbnail.getDrawable());
        TestApp.waitFor(() -> ThemeServer.downloads("t1_photo") == 1);
        assertEquals(1, ThemeServer.downloads("t1_photo"));

        shadowOf(design).receiveResult(toDownload.intent, Activity.RESULT_OK, new Intent());
        Intent edit = shadowOf(design).getNextStartedActivity();
        assertEquals(EditNewPhotoActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(theme("/thumb.jpg"), edit.getStringExtra("body"));
        // A second tap on the now downloaded theme goes straight to the photo edit with request
        // 291. Its face_edit result sets AppConfig.editedFacePath and starts the design screen
        // with request 100, and that screen's OK result finishes the list.
        ThemeListTest.tap(list, "t1_photo");
        ShadowActivity.IntentForResult toEdit = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(291, toEdit.requestCode);
        assertEquals(theme("/thumb.jpg"), toEdit.intent.getStringExtra("body"));
        shadowOf(list).receiveResult(toEdit.intent, Activity.RESULT_OK, new Intent().putExtra("face_edit", theme("/thumb.jpg")));
        ShadowActivity.IntentForResult toDesignAgain = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(100, toDesignAgain.requestCode);
        assertEquals("t1_photo", toDesignAgain.intent.getStringExtra("linksource"));
        assertEquals("icon_theme.jpg", toDesignAgain.intent.getStringExtra("linkicon"));
        assertEquals(theme("/thumb.jpg"), AppConfig.editedFacePath);
        shadowOf(list).receiveResult(toDesignAgain.intent, Activity.RESULT_OK, null);
        assertTrue(list.isFinishing());
    }

    /** A server whose answers stop after their first 5000 bytes, until the test cuts the connection. */
    private DownloadActivity downloadOverALostConnection() throws Exception {
        lost = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try {
                while (true) {
                    Socket client = lost.accept();
                    new Thread(() -> {
                        try {
                            // The header promises 100000 bytes but only 5000 follow, so the app's
                            // read blocks waiting for the rest.
                            client.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100000\r\n\r\n".getBytes());
                            client.getOutputStream().write(new byte[5000]);
                            cut.await();
                            // Linger on with a timeout of 0 makes close send a TCP reset instead
                            // of a normal end, so the app's pending read fails rather than seeing
                            // end of stream.
                            client.setSoLinger(true, 0);
                            client.close();
                        } catch (Exception ignored) {
                        }
                    }).start();
                }
            } catch (Exception ignored) {
            }
        }).start();
        String server = AppConfig.serverUrl;
        // The stalled server's address is in place only while the screen opens, and the old one is
        // put back right after.
        AppConfig.serverUrl = "http://127.0.0.1:" + lost.getLocalPort();
        Intent intent = new Intent().putExtra("linkvideo", "t1_photo").putExtra("linkicon", "icon_theme.jpg");
        DownloadActivity download = TestApp.open(intent.setClassName("com.garlanex.addfaceinvideo.addfacetovideo", DownloadActivity.class.getName()));
        AppConfig.serverUrl = server;
        // Waits until bytes have reached the .ip file, so back is pressed mid-download.
        TestApp.waitFor(() -> new File(theme(".ip")).length() > 0);
        download.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return download;
    }

    private static void touch(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only an ACTION_UP is dispatched, and that is enough for the dialog buttons used below.
        dialog.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void aLostConnectionToastsReturnsCanceledAndLeavesNothing() throws Exception {
        DownloadActivity download = downloadOverALostConnection();
        // Cancel closes the dialog and lets the download go on. Only the reset that cut releases
        // ends it, with the connection toast, RESULT_CANCELED, and no .ip file or theme folder
        // left.
        touch(R.id.cancel);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(download.isFinishing());
        cut.countDown();
        TestApp.waitFor(download::isFinishing);
        assertEquals("Can't connect, Check your connect internet", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(download).getResultCode());
        assertFalse(new File(theme(".ip")).exists() || new File(theme("")).exists());
    }

    @Test
    public void stopEndsTheDownloadAndLeavesNothing() throws Exception {
        DownloadActivity download = downloadOverALostConnection();
        // Stop finishes the screen at once with RESULT_CANCELED. The .ip file goes only after cut
        // breaks the stalled connection, so the test waits for that.
        touch(R.id.ok);
        assertTrue(download.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(download).getResultCode());
        cut.countDown();
        TestApp.waitFor(() -> !new File(theme(".ip")).exists());
        assertFalse(new File(theme(".ip")).exists());
    }
}
