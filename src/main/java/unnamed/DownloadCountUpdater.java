/*
 * Posts the link given to the constructor as the "link" form field to a fixed download-count
 * endpoint under AppConfig.serverUrl. The request runs off the UI thread when the task is
 * executed, and nothing is handed back to the caller or shown on screen.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class DownloadCountUpdater extends AsyncTask {

    private static final String url = AppConfig.serverUrl + "/public_html/android_ads/update_download_funny_camera_theme.php";
    JsonHttp jsonParser = new JsonHttp();
    String link;

    @Override
    public final Object doInBackground(Object[] params) {
        return sendUpdate();
    }

    public DownloadCountUpdater(String link) {
        this.link = link;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }

    private String sendUpdate() {
        try {
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("link", this.link));
            // The "success" value is discarded. If the request fails, the reply is null or the
            // field is missing, the exception lands in the empty catch and is dropped.
            JsonHttp.makeHttpRequest(DownloadCountUpdater.url, "POST", params).getInt("success");
        } catch (Exception ignored) {

        }
        return null;
    }

    @Override
    public final void onPostExecute(Object result) {
    }
}
