/*
 * Robolectric tests of the border theme screen, ThemeActivity, which lists themes from the server
 * and downloads the one tapped. A theme already present in the border theme folder is left out of
 * the grid. A tap starts a download whose dialog and status text are reached through DialogState;
 * success writes the theme and its icon files and drops the row, and cancelling removes the
 * partial file. StallingServer is a loopback HTTP server that sends part of a body and then holds
 * the connection, so a download can be caught midway; StickerLibraryTest reuses it.
 */
package com.garlanex.addfaceinvideo.addfacetovideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConfig;
import unnamed.AppPaths;
import unnamed.DialogState;
import unnamed.ProgressDialogHelper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SlideshowThemeTest {

    @Before
    public void setUp() throws Exception {
        TestApp.setUp();
    }

    private ThemeActivity open() throws Exception {
        ThemeActivity screen = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        // Opening shows a "Please Wait.." progress dialog while the list loads.
        assertEquals("Please Wait..", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
        // The helper clears its static dialog once loading is done, which marks the list as ready.
        TestApp.waitFor(() -> ProgressDialogHelper.progressDialog == null);
        TestApp.idle();
        return screen;
    }

    private void tap(ThemeActivity screen, int position) {
        // The grid is the container's first child; in each cell, the first child of main123 is the
        // view that takes the tap.
        GridView grid = (GridView) ((FrameLayout) screen.findViewById(R.id.container)).getChildAt(0);
        ((ViewGroup) grid.getChildAt(position).findViewById(R.id.main123)).getChildAt(0).performClick();
    }

    @Test
    public void gridShowsOnlyThemesNotYetDownloaded() throws Exception {
        new File(AppPaths.borderThemeFile("frame1.png")).createNewFile();
        ThemeActivity screen = open();
        // frame1.png exists, so only frame2.png is offered.
        assertEquals(1, screen.themes.size());
        assertEquals("frame2.png", screen.themes.get(0).key);

        new File(AppPaths.borderThemeFile("frame2.png")).createNewFile();
        open();
        // With both files present, reopening offers nothing and toasts instead.
        assertEquals("No New Item!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadWritesTheThemeAndRemovesIt() throws Exception {
        ThemeActivity screen = open();
        assertEquals(2, screen.themes.size());
        tap(screen, 0);
        assertTrue(DialogState.dialog.isShowing());
        File theme = new File(AppPaths.borderThemeFile("frame1.png"));
        // The download runs in the background; the row is removed once it finishes.
        TestApp.waitFor(() -> screen.themes.size() == 1);
        assertEquals("OK Completed", DialogState.textView.getText().toString());
        assertEquals(530, theme.length());
        // Besides the theme file, the download writes a text file of numbers and an icon PNG
        // beside it.
        assertEquals("160.0:160.0:16.0:16.0", new String(Files.readAllBytes(new File(AppPaths.borderThemeFile("icon_frame1_tst")).toPath())));
        assertTrue(new File(AppPaths.borderThemeFile("icon_frame1.png")).exists());
        screen.onBackPressed();
        // Back after a download returns RESULT_OK so the caller knows to reload.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void cancelStopsTheDownloadAndLeavesNoPartialFile() throws Exception {
        ThemeActivity screen = open();
        StallingServer slow = new StallingServer();
        // The server is swapped only after open, so the list still came from the normal server and
        // only the download stalls.
        AppConfig.serverUrl = slow.url();
        tap(screen, 0);
        File partial = new File(AppPaths.borderThemeFile("frame1.png"));
        // 1024 bytes is everything StallingServer sends, so the download is now blocked waiting
        // for the rest.
        TestApp.waitFor(() -> partial.length() == 1024);
        ((View) DialogState.textView.getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A normal close makes the blocked read return end of stream, letting the download thread
        // notice the cancel and clean up.
        slow.end(false);
        assertEquals("Download is canceled", ShadowToast.getTextOfLatestToast());
        TestApp.waitFor(() -> !partial.exists());
        assertFalse(partial.exists());
        // A cancelled download keeps its row.
        assertEquals(2, screen.themes.size());
    }

    /** Answers every request with the first 1024 of 4096 bytes, then stalls until end(). */
    static final class StallingServer extends Thread {
        /**
         * Port 0 lets the system pick a free port; binding only to loopback keeps the server
         * local, with a backlog of 5.
         */
        final ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        /**
         * Copy-on-write because the accept thread adds sockets while end() iterates them on the
         * test thread.
         */
        final List<Socket> open = new CopyOnWriteArrayList<>();

        StallingServer() throws IOException {
            // Daemon so a server still stalled after a test cannot keep the JVM alive; the socket
            // is bound at field setup, before start, so url() is valid at once.
            setDaemon(true);
            start();
        }

        String url() {
            return "http://127.0.0.1:" + server.getLocalPort();
        }

        @Override
        public void run() {
            try {
                while (true) {
                    Socket socket = server.accept();
                    open.add(socket);
                    BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    // Reads request header lines until the blank line that ends them, ignoring
                    // their content.
                    while (!request.readLine().isEmpty()) {
                    }
                    // Content-Length promises 4096 bytes but only 1024 zero bytes follow, so the
                    // client keeps waiting for the rest.
                    socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 4096\r\n\r\n".getBytes());
                    socket.getOutputStream().write(new byte[1024]);
                }
            } catch (IOException closed) {
            }
        }

        /** Closes the connections: cut short (the client reads an end), or reset (the client's read fails). */
        void end(boolean reset) throws IOException {
            for (Socket socket : open) {
                // Linger on with timeout 0 makes close send a reset, so the client's read fails;
                // linger off makes a normal close, so the client reads end of stream.
                socket.setSoLinger(reset, 0);
                socket.close();
            }
            // Closing the server socket makes accept throw, which ends run through the empty
            // catch.
            server.close();
        }
    }
}
