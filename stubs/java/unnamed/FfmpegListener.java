// Stands in for the ffmpeg wrapper library's command callbacks.
package unnamed;

/**
 * Called on the main thread: onStart, onProgress for each output line, then onSuccess or
 * onFailure by exit code, then onFinish.
 */
public interface FfmpegListener {
    void onStart();

    void onProgress(String message);

    void onSuccess();

    void onFailure(String output);

    void onFinish();
}
