package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.garlanex.addfaceinvideo.addfacetovideo.TestApp;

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
        scripts = AppConfig.serverUrl + "/public_html/android_ads/";
    }

    @Test
    public void jsonHttpSendsItsFieldsByPostAndByGet() throws Exception {
        List<NameValuePair> link = Arrays.asList(new BasicNameValuePair("link", "a b&c=d"));
        assertEquals(1, JsonHttp.makeHttpRequest(scripts + "update_like_funny_theme.php", "POST", link).getInt("success"));
        assertEquals(1, JsonHttp.makeHttpRequest(scripts + "update_like_funny_theme.php", "GET", link).getInt("success"));
        assertEquals(2, ThemeServer.likes("a b&c=d"));
        assertNull(JsonHttp.makeHttpRequest(scripts + "missing.php", "GET", link));
    }

    @Test
    public void errorReportsReachTheServer() throws Exception {
        new ErrorReporter("can't share facebook").execute(new String[0]);
        TestApp.waitFor(() -> !ThemeServer.errorReports().isEmpty());
        assertEquals(Arrays.asList("can't share facebook"), ThemeServer.errorReports());
    }
}
