// Stands in for the ffmpeg wrapper library's command task: runs the machine's ffmpeg as a process.
package unnamed;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;

/**
 * Runs the command off the main thread; the listener hears each output line, then the outcome by
 * exit code, on the main thread.
 */
public final class FfmpegTask extends AsyncTask<Void, String, Integer> implements Session {
    private final String[] command;
    private final long timeout;
    private final FfmpegListener listener;
    private final StringBuilder output = new StringBuilder();
    private volatile Process process;

    public FfmpegTask(String[] command, long timeout, FfmpegListener listener) {
        this.command = command;
        this.timeout = timeout;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
    }

    @Override
    protected Integer doInBackground(Void... params) {
        try {
            process = new ProcessBuilder(command).redirectErrorStream(true).start();
            if (isCancelled()) {
                process.destroy();
            }
            process.getOutputStream().close();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                output.append(line).append('\n');
                publishProgress(line);
            }
            // Because readLine blocks until ffmpeg closes its output, the timeout starts counting
            // only after all output has been read, unlike the wrapper library's task, which checks
            // it while the command runs.
            if (!process.waitFor(timeout, TimeUnit.MILLISECONDS)) {
                process.destroy();
                return -1;
            }
            return process.exitValue();
        } catch (Exception e) {
            output.append(e).append('\n');
            return -1;
        }
    }

    @Override
    protected void onProgressUpdate(String... lines) {
        listener.onProgress(lines[0]);
    }

    @Override
    protected void onPostExecute(Integer exitCode) {
        if (exitCode == 0) {
            listener.onSuccess();
        } else {
            listener.onFailure(output.toString());
        }
        listener.onFinish();
    }

    void stop() {
        cancel(true);
        if (process != null) {
            process.destroy();
        }
    }

    @Override
    public void clear() {
    }
}
