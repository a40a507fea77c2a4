/*
 * Downloads a file from a URL on a background thread into the style directory as "<fileName>.ip"
 * and reports percentages to a progress bar and text view. On success it unzips the archive into
 * that directory and deletes it; on cancel or error it deletes the partial file. onPostExecute
 * then starts a DownloadCountUpdater and finishes the activity with RESULT_OK, or shows a toast
 * and finishes with RESULT_CANCELED. The cancelled and finished flags are shared between the UI
 * thread and the copy loop, so cancelDownload stops the loop at its next chunk.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.garlanex.addfaceinvideo.addfacetovideo.DownloadActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLConnection;

public final class DownloadTask
  extends AsyncTask
{
  /**
   * Written by cancelDownload on the UI thread and read by the copy loop on the background thread;
   * volatile makes the write visible to that loop.
   */
  volatile boolean cancelled = false;
  /**
   * Set to true only after a copy that was not cancelled, and cleared by any exception;
   * onPostExecute uses it to pick success or failure.
   */
  public boolean finished;
  DownloadActivity activity;
  String fileName;
  ProgressBar progressBar;
  TextView statusView;
  String url;
  
  @Override
  public final Object doInBackground(Object[] params)
  {
    return downloadFile();
  }
  
  @Override
  public final void onProgressUpdate(Object[] progress)
  {
    // Each value is a percentage such as "42", which sets the bar to 42 and the label to "42%".
    // The marker "unzip..99" leaves the bar alone, but the label still shows "unzip..99%".
    String[] progressValues = (String[])progress;
    try
    {
      if (!progressValues[0].equals("unzip..99")) {
    	  progressBar.setProgress(Integer.parseInt(progressValues[0]));
      }
    }
    catch (NumberFormatException e)
    {
    	// A value that is not an integer pushes the bar to full rather than failing the update.
    	progressBar.setProgress(100);
    }
    catch (Exception e)
    {
    	progressBar.setProgress(100);
    }
    statusView.setText(progressValues[0] + "%");
  }
  
  public DownloadTask(DownloadActivity activity, ProgressBar progressBar, TextView statusView, String url, String fileName)
  {
    this.progressBar = progressBar;
    this.url = url;
    this.activity = activity;
    this.fileName = fileName;
    this.statusView = statusView;
    // Creates the app's folders before any download path is built from them.
    AppPaths.ensureDirectories();
    finished = false;
  }
  
  public final void cancelDownload()
  {
	finished = false;
    cancelled = true;
    // Setting cancelled first matters because the loop checks the flag between chunks, while
    // cancel(true) only asks the task to stop.
    cancel(true);
  }
  
  @Override
  public final void onPreExecute()
  {
    super.onPreExecute();
    finished = false;
  }
  
  private Void downloadFile()
  {
    try
    {
      // Only spaces are percent-encoded; the rest of the URL is used as given.
      url = url.replace(" ", "%20");
      URL downloadUrl = new URL(url);
      URLConnection connection = downloadUrl.openConnection();
      connection.connect();
      
      // getContentLength returns -1 when the server sends no length. No percentage is sent then,
      // nor for a length of 0.
      int totalLength = connection.getContentLength();
      
      // Reads from a new stream opened on the same URL; totalLength comes from the earlier
      // connection.
      BufferedInputStream input = new BufferedInputStream(downloadUrl.openStream(), 8192);
      MediaUtils.ensureDirectory(AppPaths.aniThemeStyleDir(AppConfig.defaultType));
      String outputPath = AppPaths.aniThemeStyleDir(AppConfig.defaultType) + "/" + fileName + ".ip";
      
      FileOutputStream output = new FileOutputStream(outputPath);
      byte[] buffer = new byte[1024];
      int bytesRead;
      long totalBytes = 0L;
      while (((bytesRead = input.read(buffer)) != -1) && (!finished) && (!cancelled))
      {
        totalBytes += bytesRead;
        // The product is computed in long so large files don't overflow. Example: 512000 of
        // 1024000 bytes gives "50".
        if (totalLength > 0) publishProgress(new String[] { "" + (int)(totalBytes * 100L / totalLength) });
        output.write(buffer, 0, bytesRead);
      }
      
      output.flush();
      output.close();
      input.close();
      
      output.flush();
      output.close();
      input.close();
      
      // A loop that ended on cancelled is not counted as finished, even if all bytes arrived.
      if (!cancelled) {
          finished = true;
      }
      
      if (finished)
      {
        // Tells onProgressUpdate that the unzip phase has started.
        publishProgress(new String[] { "unzip..99" });
        String zipPath = AppPaths.aniThemeStyleDir(AppConfig.defaultType) + "/" + fileName + ".ip";
        MediaUtils.unzipFile(zipPath, AppPaths.aniThemeStyleDir(AppConfig.defaultType));
        // The archive is deleted once extraction returns, leaving only the unpacked contents.
        MediaUtils.deleteRecursively(new File(zipPath));
      }
      else
      {
        // On cancel, both the border theme file for this name and the partial archive are removed.
        MediaUtils.deleteRecursively(new File(AppPaths.borderThemeFile(fileName)));
        MediaUtils.deleteRecursively(new File(outputPath));
      }
    }catch (Exception e) {
    	// Any failure (bad URL, network or file error) counts as not finished, and the partial
    	// archive is removed.
    	finished = false;
    	MediaUtils.deleteRecursively(new File(AppPaths.aniThemeStyleDir(AppConfig.defaultType) + "/" + fileName + ".ip"));
    }
    return null;
  }
  
  @Override
  public final void onPostExecute(Object result)
  {
    try
    {
      if (finished)
      {
        
        new DownloadCountUpdater(fileName).execute(new String[0]);
        activity.setResult(Activity.RESULT_OK, new Intent());
        activity.finish();
      }
      else
      {
        // The same toast appears for cancellation as for a network failure, because both leave
        // finished false.
        Toast.makeText(activity, "Can't connect, Check your connect internet", Toast.LENGTH_SHORT).show();
        final String filePath = AppPaths.borderThemeFile(fileName);
        // The border theme file is deleted here on the UI thread and then again on a new thread.
        MediaUtils.deleteRecursively(new File(filePath));
        new Thread()
        {
          @Override
          public final void run()
          {
            MediaUtils.deleteRecursively(new File(filePath));
          }
        }.start();
        activity.setResult(Activity.RESULT_CANCELED, new Intent());
        activity.finish();
      }
    }
    catch (Exception e)
    {
      Log.e("xx", e.getMessage());
    }
  }
}
