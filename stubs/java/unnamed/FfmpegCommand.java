// Stands in for the ffmpeg wrapper library's entry point (context, timeout, stopping a command).
package unnamed;

import android.content.Context;

public final class FfmpegCommand {
    private static FfmpegCommand instance;

    public final ContextProvider contextProvider;
    /** Longest a command may run, in milliseconds. */
    public long timeout = Long.MAX_VALUE;

    private FfmpegCommand(Context context) {
        contextProvider = new ContextProvider(context.getApplicationContext());
    }

    public static synchronized FfmpegCommand getInstance(Context context) {
        if (instance == null) {
            instance = new FfmpegCommand(context);
        }
        return instance;
    }

    public void init() {
    }

    public static String[] concatenate(String[] first, String[] second) {
        String[] all = new String[first.length + second.length];
        System.arraycopy(first, 0, all, 0, first.length);
        System.arraycopy(second, 0, all, first.length, second.length);
        return all;
    }

    /** Stops the session's command if it still runs. */
    public static void release(Session session) {
        if (session instanceof FfmpegTask) {
            ((FfmpegTask) session).stop();
        }
    }

    public static final class ContextProvider {
        private final Context context;

        ContextProvider(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }
    }
}
