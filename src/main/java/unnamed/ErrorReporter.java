/*
 * Sends an error message to the server off the UI thread: the text given to the constructor is
 * posted as the "error" form field to a fixed endpoint under AppConfig.serverUrl. VideoInfoReader
 * uses it when a video ratio can't be read.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class ErrorReporter extends AsyncTask {

    private static final String url = AppConfig.serverUrl + "/public_html/android_ads/update_error_funny_face.php";
    JsonHttp jsonParser = new JsonHttp();
    String string_error;

    @Override
    public final Object doInBackground(Object[] params) {
        return sendError();
    }

    public ErrorReporter(String error) {
        this.string_error = error;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }

    private String sendError() {
        try {
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("error", this.string_error));
            // A failed request, a null reply or a missing "success" field is swallowed, so a
            // failed report does not propagate to whoever started the task.
            JsonHttp.makeHttpRequest(ErrorReporter.url, "POST", params).getInt("success");
        } catch (Exception ignored) {

        }
        return null;
    }

    @Override
    public final void onPostExecute(Object result) {
    }
}
