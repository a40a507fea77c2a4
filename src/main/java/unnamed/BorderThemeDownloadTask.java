/*
 * Downloads one border theme file on a background thread, writes it under AppPaths and reports
 * percent progress to a CircularProgressView. ThemeAdapter builds the dialog and starts the task.
 * Its dismiss listener reads finished and sets cancelled, which the read loop checks after each
 * chunk. When the download ends with no error and no cancel, onPostExecute removes the item at
 * position from the shared items list, refreshes ThemeActivity.themeAdapter and relabels
 * DialogState.textView.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.garlanex.addfaceinvideo.addfacetovideo.ThemeActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public final class BorderThemeDownloadTask extends AsyncTask {

    /**
     * Cleared only by an exception in downloadFile. While it is false, onPostExecute shows the
     * failure toast and deletes the partial file.
     */
    boolean completed = true;
    Context context;
    Dialog dialog;
    /**
     * Set once the transfer ends without a cancel, including after an exception. ThemeAdapter's
     * dismiss listener treats a finished task as done and only refreshes the grid.
     */
    boolean finished;
    public ArrayList<ThemeItem> items;
    CircularProgressView progressView;
    View thumbnailView;
    String url;
    String fileName;
    int position;
    /**
     * Volatile because the UI thread sets it from the dialog's dismiss listener while downloadFile
     * reads it on the worker thread.
     */
    volatile boolean cancelled;

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        this.dialog.show();
        completed = true;
    }

    public BorderThemeDownloadTask(Context context, ArrayList<ThemeItem> items, int position, View thumbnailView, Dialog dialog, CircularProgressView progressView, String url, String fileName) {
        this.dialog = dialog;
        this.url = url;
        this.context = context;
        this.fileName = fileName;
        this.progressView = progressView;
        this.thumbnailView = thumbnailView;
        // Called at construction, ahead of the FileOutputStream that downloadFile opens.
        AppPaths.ensureDirectories();
        cancelled = false;
        finished = false;
        this.position = position;
        this.items = items;
    }

    @Override
    public Object doInBackground(Object[] params) {
        return downloadFile();
    }

    private Void downloadFile() {
        long downloadedBytes = 0;
        try {
            // Spaces are percent-encoded here because java.net.URL does not escape them. Other
            // characters pass through unchanged.
            this.url = this.url.replace(" ", "%20");
            URL downloadUrl = new URL(this.url);
            URLConnection connection = downloadUrl.openConnection();
            connection.connect();
            // getContentLength returns -1 when the server sends no length, and then no progress is
            // published. The bytes themselves come from openStream, which is a separate
            // connection.
            int contentLength = connection.getContentLength();
            BufferedInputStream bufferedInputStream = new BufferedInputStream(downloadUrl.openStream(), 8192);
            String borderThemeFile = AppPaths.borderThemeFile(this.fileName);
            FileOutputStream fileOutputStream = new FileOutputStream(borderThemeFile);
            byte[] buffer = new byte[1024];
            while (true) {
                int read = bufferedInputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                // A cancel stops the loop before the current chunk is written. The partial file is
                // deleted below.
                if (cancelled) {
                    break;
                }
                downloadedBytes += read;
                // The percent is computed in long arithmetic: 500 of 2000 bytes gives 100*500/2000
                // = 25. The String[] becomes the varargs array itself, which is why
                // onProgressUpdate can cast it back.
                if (contentLength > 0) publishProgress(new String[]{"" + (int) (100 * downloadedBytes / contentLength)});
                fileOutputStream.write(buffer, 0, read);
            }
            if (!cancelled) {
                finished = true;
            }
            fileOutputStream.flush();
            fileOutputStream.close();
            bufferedInputStream.close();
            if (cancelled) {
                MediaUtils.deleteRecursively(new File(borderThemeFile));
            }
        } catch (Exception e) {
            // Any failure lands here, such as a malformed URL or an I/O error. Setting completed
            // to false makes onPostExecute report it.
            Log.e("Error: ", e.getMessage());
            this.completed = false;
            if (!cancelled) {
                finished = true;
            }
        }
        return null;
    }

    @Override
    public void onProgressUpdate(Object[] values) {
        this.progressView.setProgress(Integer.parseInt(((String[]) values)[0]));
    }

    @Override
    public void onPostExecute(Object result) {
        // Both flags are needed: completed rules out an error and finished rules out a cancel.
        // After cancel(true), AsyncTask calls onCancelled instead of this method.
        if (this.completed && finished) {
            ((Activity) this.context).runOnUiThread(new Runnable() {
                public final void run() {
                    // The bounds check skips the removal if the list has shrunk to position or
                    // below since the task started.
                    if (BorderThemeDownloadTask.this.position < BorderThemeDownloadTask.this.items.size()) {
                        BorderThemeDownloadTask.this.items.remove(BorderThemeDownloadTask.this.position);
                    }
                    ThemeActivity.themeAdapter.notifyDataSetChanged();
                }
            });
            if (DialogState.textView != null) {
                DialogState.textView.setText("OK Completed");
            }
        }
        if (!this.completed) {
            Toast.makeText(this.context, "Can't download", Toast.LENGTH_SHORT).show();
            MediaUtils.deleteRecursively(new File(AppPaths.borderThemeFile(this.fileName)));
        }
    }
}
