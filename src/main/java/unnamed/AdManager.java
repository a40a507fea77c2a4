package unnamed;

import android.content.Context;

public final class AdManager {

    private static AdManager mInstance = null;
    public static FfmpegCommand storage;
    public static Session session;

    public static AdManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AdManager();
            init(context);
        }
        return mInstance;
    }

    public static void release() {
        try {
            FfmpegCommand.release(session);
            session.clear();
            session = null;
        } catch (Exception e) {
            e.getMessage();
        }
    }

    private static void init(Context context) {
        storage = FfmpegCommand.getInstance(context);
        FfmpegCommand.getInstance(context).init();
    }
}
