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
    boolean finished;
    ThemeLibrarySticker activity;
    ItemListAdapter adapter;
    String fileName;
    ArrayList<ItemInfo> items;
    int position;
    boolean stopped;
    boolean is_ok;
    String targetPath;
    String url;

    @Override
    public final Object doInBackground(Object[] objArr) {
        Void result = download();
        return result;
    }

    @Override
    public final void onProgressUpdate(Object[] values) {
        this.progressDialog.setProgress(Integer.parseInt(((String[]) values)[0]));
    }

    public FileDownloadTask(ThemeLibrarySticker themeLibrarySticker, ItemListAdapter itemListAdapter, ArrayList<ItemInfo> arrayList, int i, ProgressDialog progressDialog, String str, String str2, String str3) {
        this.is_ok = true;
        this.url = str;
        this.activity = themeLibrarySticker;
        this.fileName = str2;
        this.position = i;
        this.targetPath = str3;
        this.progressDialog = progressDialog;
        this.adapter = itemListAdapter;
        this.items = arrayList;
        AppPaths.ensureDirectories();
        this.stopped = false;
        this.finished = false;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        this.progressDialog.show();
        this.is_ok = true;
    }

    private Void download() {
        try {
            this.url = this.url.replace(" ", "%20");
            URL url = new URL(this.url);
            URLConnection openConnection = url.openConnection();
            openConnection.connect();
            int contentLength = openConnection.getContentLength();
            BufferedInputStream bufferedInputStream = new BufferedInputStream(url.openStream(), 8192);
            String str = AppPaths.stickerDir() +  "/" + this.fileName;
            FileOutputStream fileOutputStream = new FileOutputStream(str);
            byte[] bArr = new byte[1024];
            long j = 0;
            while (true) {
                int read = bufferedInputStream.read(bArr);
                if (read == -1 || this.stopped) {
                    break;
                }
                j += (long) read;
                if (contentLength > 0) publishProgress(new String[]{"" + ((int) ((100 * j) / ((long) contentLength)))});
                fileOutputStream.write(bArr, 0, read);
            }
            if (!this.stopped) {
                this.finished = true;
            }
            fileOutputStream.flush();
            fileOutputStream.close();
            bufferedInputStream.close();
            if (this.stopped) {
                MediaUtils.deleteRecursively(new File(str));
            }
            return null;
        } catch (Exception e) {
            Log.e("Error: ", e.getMessage());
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
                String sticker_dir = AppPaths.stickerDir() + "/" + this.fileName;
                String theme_dir = AppPaths.stickerDir() + "/" + this.items.get(this.position).title;
                MediaUtils.ensureDirectory(theme_dir);
                MediaUtils.unzipFile(sticker_dir, theme_dir);
                String theme_info = this.items.get(this.position).subtitle;

                MediaUtils.writeTextFile(AppPaths.stickerFile(this.items.get(this.position).title) + "/data.txt", theme_info);

                MediaUtils.deleteRecursively(new File(sticker_dir));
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
            this.progressDialog = null;
        }
        if (this.is_ok && this.finished) {
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (FileDownloadTask.this.position < FileDownloadTask.this.items.size()) {
                        FileDownloadTask.this.items.remove(FileDownloadTask.this.position);
                    }
                    FileDownloadTask.this.adapter.notifyDataSetChanged();
                }
            });
        }
        if (!this.is_ok) {
            Toast.makeText(this.activity, "Can't download", Toast.LENGTH_SHORT).show();
            MediaUtils.deleteRecursively(new File(AppPaths.stickerDir() + "/" + this.fileName));
        }
    }
}
