/*
 * Lazily creates one shared instance, and only on that first call initialises the FfmpegCommand
 * singleton with the given context. Any later context is ignored. command and session are static
 * fields that other code reads and sets.
 */
package unnamed;

import android.content.Context;

public final class FfmpegManager {

    private static FfmpegManager mInstance = null;
    public static FfmpegCommand command;
    public static Session session;

    public static FfmpegManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new FfmpegManager();
            init(context);
        }
        return mInstance;
    }

    public static void release() {
        // Any exception is caught and dropped; session becomes null only after release and clear
        // both succeed.
        try {
            FfmpegCommand.release(session);
            session.clear();
            session = null;
        } catch (Exception e) {
            e.getMessage();
        }
    }

    private static void init(Context context) {
        command = FfmpegCommand.getInstance(context);
        FfmpegCommand.getInstance(context).init();
    }
}
