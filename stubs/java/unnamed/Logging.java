// Stands in for the crash-report library's logger: writes to the Android log.
package unnamed;

import android.util.Log;

final class Logging {
    private static final Logging logger = new Logging();

    static Logging getLogger() {
        return logger;
    }

    void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
