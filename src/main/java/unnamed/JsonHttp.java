/*
 * Encodes the pairs once, then either appends them to the URL or streams them as the body. It
 * buffers the whole response in memory and parses it as a single JSON object. Every failure path,
 * from encoding to parsing, ends in the same null return.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * Sends a form-encoded request to one of the server's PHP scripts and reads its JSON answer.
 */
public final class JsonHttp {

    /**
     * GET puts the parameters in the query string, POST in the body. Returns null when the
     * request or the JSON parse fails.
     */
    public static JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
        try {
            StringBuilder form = new StringBuilder();
            for (NameValuePair pair : params) {
                // The separator goes before every pair except the first; pairs a=1 and b=2 give
                // a=1&b=2.
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
            }
            // Any method other than exactly "POST", including null or "post", is sent as GET.
            boolean post = "POST".equals(method);
            if (!post && form.length() > 0) {
                // An existing query string is extended with &: x.php?id=3 plus a=1 gives
                // x.php?id=3&a=1.
                url = url + (url.contains("?") ? "&" : "?") + form;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(post ? "POST" : "GET");
            if (post) {
                // Output must be enabled before getOutputStream is called, or the body cannot be
                // written.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(form.toString().getBytes("UTF-8"));
                out.close();
            }
            // An error status of 400 or above makes getInputStream throw, which lands in the catch
            // and returns null.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                body.write(buffer, 0, count);
            }
            in.close();
            connection.disconnect();
            // A body that is not one JSON object, such as an array or empty text, throws and also
            // gives null.
            return new JSONObject(body.toString("UTF-8"));
        } catch (Exception e) {
            return null;
        }
    }
}
