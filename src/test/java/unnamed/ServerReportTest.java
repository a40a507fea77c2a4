/*
 * Tests the app's HTTP helper, the error reporter and the crash report writer against the test
 * server in ThemeServer. setUp builds the script base path from AppConfig.serverUrl. The crash
 * test writes a report for a ten-deep cause chain and walks the protobuf fields of the result with
 * UnknownFieldSet.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.garlanex.addfaceinvideo.addfacetovideo.TestApp;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.UnknownFieldSet;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.server.ThemeServer;

@RunWith(RobolectricTestRunner.class)
public class ServerReportTest {
    private String scripts;

    @Before
    public void setUp() throws Exception {
        TestApp.setUp();
        // Base path of the server scripts that the first two tests call.
        scripts = AppConfig.serverUrl + "/public_html/android_ads/";
    }

    @Test
    public void jsonHttpSendsItsFieldsByPostAndByGet() throws Exception {
        // The space, & and = in the value check that the field is encoded, so the server counts
        // likes for the exact string.
        List<NameValuePair> link = Arrays.asList(new BasicNameValuePair("link", "a b&c=d"));
        assertEquals(1, JsonHttp.makeHttpRequest(scripts + "update_like_funny_theme.php", "POST", link).getInt("success"));
        assertEquals(1, JsonHttp.makeHttpRequest(scripts + "update_like_funny_theme.php", "GET", link).getInt("success"));
        // One POST and one GET for the same link give two likes.
        assertEquals(2, ThemeServer.likes("a b&c=d"));
        // An unknown script gives null, not a JSON object.
        assertNull(JsonHttp.makeHttpRequest(scripts + "missing.php", "GET", link));
    }

    @Test
    public void errorReportsReachTheServer() throws Exception {
        // The reporter runs as a background task, so the test waits until the server has recorded
        // a report.
        new ErrorReporter("can't share facebook").execute(new String[0]);
        TestApp.waitFor(() -> !ThemeServer.errorReports().isEmpty());
        assertEquals(Arrays.asList("can't share facebook"), ThemeServer.errorReports());
    }

    @Test
    public void crashReportNestsEightCausesAndCountsTheRest() throws Exception {
        Throwable error = new IllegalStateException("cause 10");
        // Builds cause 1 wrapping cause 2 and so on down to cause 10, ten throwables in all.
        for (int i = 9; i >= 1; i--) error = new IllegalStateException("cause " + i, error);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ProtoWriter writer = new ProtoWriter(bytes);
        CrashReportWriter.writeEvent(writer, 1L, "session", new ExceptionInfo(error, frames -> frames), Thread.currentThread(),
                new StackTraceElement[0], new Thread[0], new ArrayList<>(), null, new LogFileManager(), null, 1,
                "com.example", "build-1", null, 50, false, 0L, 0L);
        // The writer buffers in a private CodedOutputStream that must be flushed before the bytes
        // can be parsed.
        Field out = ProtoWriter.class.getDeclaredField("out");
        out.setAccessible(true);
        ((CodedOutputStream) out.get(writer)).flush();

        // Walks the nested fields down to the outermost exception, whose field 3 holds "cause 1".
        UnknownFieldSet cause = message(message(message(message(UnknownFieldSet.parseFrom(bytes.toByteArray()), 10), 3), 1), 2);
        // Field 3 holds each message and field 6 the nested cause, so seven steps down reach cause
        // 8.
        for (int i = 1; i < 8; i++) {
            assertEquals("cause " + i, cause.getField(3).getLengthDelimitedList().get(0).toStringUtf8());
            cause = message(cause, 6);
        }
        assertEquals("cause 8", cause.getField(3).getLengthDelimitedList().get(0).toStringUtf8());
        // Cause 8 is the last one written, and field 7 counts the ones left out: 10 - 8 = 2.
        assertEquals(Arrays.asList(2L), cause.getField(7).getVarintList());
    }

    /**
     * Parses the first length-delimited value of the field as a nested message; a missing field
     * makes get(0) throw.
     */
    private static UnknownFieldSet message(UnknownFieldSet parent, int field) throws Exception {
        return UnknownFieldSet.parseFrom(parent.getField(field).getLengthDelimitedList().get(0));
    }
}
