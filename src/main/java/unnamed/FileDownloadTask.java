/*
 * Downloads one sticker theme archive behind a progress dialog, unpacks it and removes its entry
 * from the on-screen list. download streams the URL into the sticker directory under fileName and
 * publishes percent progress to the dialog. It records the outcome in is_ok (no exception) and
 * finished (the loop ended without stopped). When both are true, onPostExecute unzips into a
 * folder named after the item's title, writes the subtitle to data.txt, deletes the archive and
 * drops the item at position before refreshing the adapter. On failure it shows a toast and
 * deletes the partial file.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.garlanex.addfaceinvideo.addfacetovideo.ThemeLibrarySticker;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public final class FileDownloadTask extends AsyncTask {
    ProgressDialog progressDialog;
    /**
     * Becomes true once the transfer ends without stopped, even after an exception; success needs
     * this and is_ok together.
     */
    boolean finished;
    ThemeLibrarySticker activity;
    ItemListAdapter adapter;
    String fileName;
    ArrayList<ItemInfo> items;
    int position;
    /**
     * When true, the read loop exits early and the partial file is deleted instead of marking the
     * task finished.
     */
    boolean stopped;
    boolean is_ok;
    String targetPath;
    String url;

    @Override
    public final Object doInBackground(Object[] params) {
        return download();
    }

    @Override
    public final void onProgressUpdate(Object[] values) {
        // Progress arrives as a one-element String array holding a whole percent, e.g. "42", which
        // is parsed back to an int for the dialog.
        this.progressDialog.setProgress(Integer.parseInt(((String[]) values)[0]));
    }

    public FileDownloadTask(ThemeLibrarySticker activity, ItemListAdapter adapter, ArrayList<ItemInfo> items, int position, ProgressDialog progressDialog, String url, String fileName, String targetPath) {
        this.is_ok = true;
        this.url = url;
        this.activity = activity;
        this.fileName = fileName;
        this.position = position;
        this.targetPath = targetPath;
        this.progressDialog = progressDialog;
        this.adapter = adapter;
        this.items = items;
        AppPaths.ensureDirectories();
        this.stopped = false;
        this.finished = false;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        this.progressDialog.show();
        // Reset before each run so only an exception in this run can mark failure.
        this.is_ok = true;
    }

    private Void download() {
        try {
            // Only spaces are escaped, e.g. "my theme.zip" becomes "my%20theme.zip"; other unsafe
            // characters pass through unchanged.
            this.url = this.url.replace(" ", "%20");
            URL downloadUrl = new URL(this.url);
            URLConnection connection = downloadUrl.openConnection();
            connection.connect();
            // URLConnection reports -1 when the length is unknown; progress is then not published,
            // but the file still downloads.
            int contentLength = connection.getContentLength();
            // The bytes come from a second stream opened on the URL; the first connection only
            // supplies the length.
            BufferedInputStream bufferedInputStream = new BufferedInputStream(downloadUrl.openStream(), 8192);
            String outputPath = AppPaths.stickerDir() +  "/" + this.fileName;
            FileOutputStream fileOutputStream = new FileOutputStream(outputPath);
            byte[] buffer = new byte[1024];
            long downloadedBytes = 0;
            while (true) {
                int read = bufferedInputStream.read(buffer);
                if (read == -1 || this.stopped) {
                    break;
                }
                downloadedBytes += read;
                // Percent is computed in long before narrowing, e.g. 512000 of 1024000 bytes gives
                // 100*512000/1024000 = 50.
                if (contentLength > 0) publishProgress(new String[]{"" + (int) (100 * downloadedBytes / contentLength)});
                fileOutputStream.write(buffer, 0, read);
            }
            if (!this.stopped) {
                this.finished = true;
            }
            fileOutputStream.flush();
            fileOutputStream.close();
            bufferedInputStream.close();
            if (this.stopped) {
                // A stopped download leaves no partial archive behind.
                MediaUtils.deleteRecursively(new File(outputPath));
            }
            return null;
        } catch (Exception e) {
            Log.e("Error: ", e.getMessage());
            // finished still becomes true unless stopped, so onPostExecute sees is_ok false and
            // takes the toast-and-delete branch.
            this.is_ok = false;
            if (!this.stopped) {
                this.finished = true;
            }
            return null;
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        try {
            if (this.is_ok && this.finished) {
                String zipPath = AppPaths.stickerDir() + "/" + this.fileName;
                // The archive is extracted into a folder named after the item's title, created
                // first if needed.
                String themeDir = AppPaths.stickerDir() + "/" + this.items.get(this.position).title;
                MediaUtils.ensureDirectory(themeDir);
                MediaUtils.unzipFile(zipPath, themeDir);
                String themeInfo = this.items.get(this.position).subtitle;

                MediaUtils.writeTextFile(AppPaths.stickerFile(this.items.get(this.position).title) + "/data.txt", themeInfo);

                // The archive is deleted only after extraction and writing succeed; an exception
                // above skips this step and is only logged.
                MediaUtils.deleteRecursively(new File(zipPath));
            }
        } catch (Exception e) {
            Log.e("xx", e.getMessage());
        }
        try {
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
        } catch (Exception ignored) {
        } finally {
            // Cleared in finally so the reference is dropped even if dismiss throws.
            this.progressDialog = null;
        }
        if (this.is_ok && this.finished) {
            // onPostExecute already runs on the UI thread, so runOnUiThread runs this at once.
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // The bounds check stops a stale position from throwing if the shared list has
                    // shrunk meanwhile.
                    if (FileDownloadTask.this.position < FileDownloadTask.this.items.size()) {
                        FileDownloadTask.this.items.remove(FileDownloadTask.this.position);
                    }
                    FileDownloadTask.this.adapter.notifyDataSetChanged();
                }
            });
        }
        // Only exceptions count as failure here; a stopped download shows no toast.
        if (!this.is_ok) {
            Toast.makeText(this.activity, "Can't download", Toast.LENGTH_SHORT).show();
            MediaUtils.deleteRecursively(new File(AppPaths.stickerDir() + "/" + this.fileName));
        }
    }
}
