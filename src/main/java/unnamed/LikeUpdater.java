/*
 * Posts a like for a link to the server off the UI thread. The constructor picks one of two
 * endpoints under AppConfig.serverUrl by type, and like sends the link as the "link" form field
 * and ignores the reply.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class LikeUpdater extends AsyncTask {

    private String likeUrl = AppConfig.serverUrl + "/public_html/android_ads/update_like_funny_theme.php";
    JsonHttp jsonParser = new JsonHttp();
    String link;

    @Override
    public final Object doInBackground(Object[] params) {
        return like();
    }

    public LikeUpdater(String link, int type) {
        this.link = link;
        // Only type 1 selects the theme endpoint; 0, 2 or any other value selects the sub-like
        // endpoint.
        if (type == 1) {
            this.likeUrl = AppConfig.serverUrl + "/public_html/android_ads/update_like_funny_theme.php";
        } else {
            this.likeUrl = AppConfig.serverUrl + "/public_html/android_ads/update_sub_like_funny.php";
        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }

    private String like() {
        try {
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("link", this.link));
            // Failures here are printed to the stack trace rather than silently dropped.
            JsonHttp.makeHttpRequest(this.likeUrl, "POST", params).getInt("success");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public final void onPostExecute(Object result) {
    }
}
