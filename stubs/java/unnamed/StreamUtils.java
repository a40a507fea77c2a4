// Stands in for the crash-report library's stream helpers.
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;

final class StreamUtils {

    static String streamToString(InputStream stream) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = stream.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
            return bytes.toString("UTF-8");
        } catch (java.io.IOException e) {
            return null;
        }
    }

    static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception ignored) {
        }
    }
}
