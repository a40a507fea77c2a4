/*
 * Fills a grid with one cell per ThemeItem. Each cell shows a remote preview loaded through
 * ImageLoader, with a spinner until the bitmap arrives. Tapping a preview builds a download
 * dialog, stores it and its button label in the static DialogState fields, and starts a
 * BorderThemeDownloadTask. The task shares this adapter's items list and removes the tapped item
 * when it succeeds. The same tap writes a coordinates text file and a PNG snapshot of the preview.
 * Dismissing the dialog either refreshes the grid or, if the task has not finished, cancels it and
 * deletes its files.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garlanex.addfaceinvideo.addfacetovideo.R;
import com.garlanex.addfaceinvideo.addfacetovideo.splash_exit.SplashStart_Activity;

import java.io.File;
import java.util.ArrayList;

public final class ThemeAdapter extends BaseAdapter {
    /**
     * Static, and replaced by each constructor call. getView uses it, so an adapter must be
     * constructed before its first row is drawn.
     */
    private static LayoutInflater inflater = null;
    public Context context;
    public ArrayList<ThemeItem> items;
    /**
     * Cell size in pixels. The preview and the spinner inside the cell are scaled from imageWidth
     * only.
     */
    int imageHeight;
    int imageWidth;

    public final long getItemId(int i) {
        return i;
    }

    public ThemeAdapter(Context context, ArrayList<ThemeItem> items, int imageWidth, int imageHeight) {
        this.context = context;
        this.items = items;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        ThemeAdapter.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public final int getCount() {
        return this.items.size();
    }

    /**
     * Returns the boxed position, not the ThemeItem.
     */
    public final Object getItem(int i) {
        return Integer.valueOf(i);
    }

    public final View getView(final int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call and the recycled view is ignored. This keeps the
        // ImageView and spinner added below from piling up in one cell.
        View rowView = ThemeAdapter.inflater.inflate(R.layout.row_item_grid3, null);

        FrameLayout frameLayout = rowView.findViewById(R.id.main123);
        frameLayout.setBackgroundColor(Color.WHITE);
        frameLayout.getLayoutParams().width = this.imageWidth;
        frameLayout.getLayoutParams().height = this.imageHeight;
        // This replaces the white background set just above.
        frameLayout.setBackgroundResource(R.drawable.rectangle_music);
        ImageView imageView = new ImageView(this.context);
        // The preview is a centered square 85% of imageWidth: imageWidth
        // 300 gives 255 px. The spinner below is 27%, or 81 px.
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams((int) (this.imageWidth * 0.85d), (int) (this.imageWidth * 0.85d));
        imageParams.gravity = Gravity.CENTER;
        imageView.setLayoutParams(imageParams);
        frameLayout.addView(imageView);

        // The preview is fetched by fileName, while the download started on tap uses key.
        String previewUrl = AppPaths.slideshowThemeUrl(this.items.get(i).fileName);
        LoadingProgressBar progressBar = new LoadingProgressBar(this.context);
        FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams((int) (this.imageWidth * 0.27d), (int) (this.imageWidth * 0.27d));
        progressParams.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(progressParams);
        progressBar.setIndeterminateDrawable(new SpinnerDrawable());
        frameLayout.addView(progressBar);

        // Loads the preview as a bitmap, then hides the spinner. If the load
        // fails, the spinner keeps showing.
        ImageLoader.with(this.context).asBitmap().load(previewUrl).into(new ImageTarget() {
            public void onStart() {
            }

            public void getSize(SizeCallback sizeCallback) {

            }

            public void removeCallback(SizeCallback sizeCallback) {

            }

            public void setRequest(ImageRequest imageRequest) {
            }

            public ImageRequest getRequest() {
                return null;
            }

            public void onStop() {
            }

            public void onResourceReady(Object obj) {
                Bitmap bitmap = (Bitmap) obj;
                imageView.setImageBitmap(bitmap);
                progressBar.setVisibility(View.INVISIBLE);
            }

            public void onLoadStarted(Drawable drawable) {

            }

            public void onLoadFailed(Drawable drawable) {

            }

            public void onDestroy() {
            }

            public void onLoadCleared(Drawable drawable) {

            }
        });


        // Each tap creates a new dialog and a new download task for position i.
        imageView.setOnClickListener(new View.OnClickListener() {

            public final void onClick(View view) {

                CircularProgressView circularProgressView = new CircularProgressView(ThemeAdapter.this.context);
                // The dialog is 90% of the screen's short side wide and two thirds of that tall: a
                // short side of 1080 gives 972 x 648.
                int dialogWidth = (int) (SplashStart_Activity.shortSide * 0.9d);
                int dialogHeight = (int) (((SplashStart_Activity.shortSide * 0.9d) * 3.0d) / 4.5d);
                // Kept in the static DialogState so the cancel button listener and
                // BorderThemeDownloadTask can reach the current dialog. A later tap overwrites it.
                DialogState.dialog = new Dialog(ThemeAdapter.this.context, R.style.MaterialDialogSheet);
                // FEATURE_NO_TITLE must be requested before setContentView.
                DialogState.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                DialogState.dialog.setContentView(R.layout.activity_download);
                DialogState.dialog.getWindow().setLayout(dialogWidth, dialogHeight);
                // The back key and outside taps do not close the dialog. The cancel button's
                // dismiss is how the user stops a download.
                DialogState.dialog.setCancelable(false);
                FrameLayout frameLayout = DialogState.dialog.findViewById(R.id.mainLayout);
                frameLayout.setBackgroundResource(R.drawable.rectangle);
                double widthValue = dialogWidth;
                // For width 972: progress circle 194 px, label top margin 233, cancel bar 583 x 97
                // with bottom margin 29.
                int progressSize = (int) (widthValue * 0.2d);
                FrameLayout.LayoutParams progressViewParams = new FrameLayout.LayoutParams(progressSize, progressSize);
                progressViewParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                // This margin is scaled from the short side, not from the dialog width: 1080 gives
                // 32 px.
                progressViewParams.topMargin = (int) (SplashStart_Activity.shortSide * 0.03d);
                circularProgressView.setLayoutParams(progressViewParams);
                frameLayout.addView(circularProgressView);
                TextView textView = new TextView(ThemeAdapter.this.context);
                FrameLayout.LayoutParams labelParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                labelParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                labelParams.topMargin = (int) (widthValue * 0.24d);
                textView.setLayoutParams(labelParams);
                textView.setTextAppearance(ThemeAdapter.this.context, android.R.style.TextAppearance_Small);
                textView.setTextColor(Color.parseColor("#1cf2cc"));
                textView.setText("Download...");
                frameLayout.addView(textView);
                FrameLayout cancelButton = new FrameLayout(ThemeAdapter.this.context);
                FrameLayout.LayoutParams cancelButtonParams = new FrameLayout.LayoutParams((int) (widthValue * 0.6d), (int) (widthValue * 0.1d));
                cancelButton.setBackgroundColor(Color.parseColor("#58c556"));
                cancelButtonParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                cancelButtonParams.bottomMargin = (int) (widthValue * 0.03d);
                cancelButton.setLayoutParams(cancelButtonParams);
                // Stored in DialogState so BorderThemeDownloadTask can relabel it on completion.
                DialogState.textView = new TextView(ThemeAdapter.this.context);
                FrameLayout.LayoutParams cancelLabelParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                cancelLabelParams.gravity = Gravity.CENTER;
                DialogState.textView.setLayoutParams(cancelLabelParams);
                DialogState.textView.setTextAppearance(ThemeAdapter.this.context, android.R.style.TextAppearance_Medium);
                DialogState.textView.setTextColor(Color.parseColor("#ffffff"));
                DialogState.textView.setText("Cancel Download");
                cancelButton.addView(DialogState.textView);
                frameLayout.addView(cancelButton);
                // Cancel button closes the download dialog; its dismiss listener stops the download
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        DialogState.dialog.dismiss();
                    }
                });

                Dialog downloadDialog = DialogState.dialog;
                downloadDialog.show();
                // Starts the ring empty. The task then moves it by the percentages it publishes.
                circularProgressView.setProgress(0.0f);
                String downloadUrl = AppPaths.slideshowThemeFileUrl(ThemeAdapter.this.items.get(i).key);
                String themeKey = ThemeAdapter.this.items.get(i).key;
                // Passing key as the file name saves the download at borderThemeFile(key), which
                // is the same path the dismiss listener deletes on cancel.
                final BorderThemeDownloadTask borderThemeDownloadTask = new BorderThemeDownloadTask(ThemeAdapter.this.context, ThemeAdapter.this.items, i, imageView, downloadDialog, circularProgressView, downloadUrl, themeKey);
                borderThemeDownloadTask.execute();

                // The side file name swaps .png for _tst, so frame1.png becomes frame1_tst. The
                // text holds startX:startY:endX:endY in Java float format, for example
                // 10.0:20.0:300.0:400.0. Any old file at that path is deleted first.
                String tstFileName = ThemeAdapter.this.items.get(i).fileName.replace(".png", "_tst");
                String coordinates = ThemeAdapter.this.items.get(i).startX + ":" + ThemeAdapter.this.items.get(i).startY + ":" + ThemeAdapter.this.items.get(i).endX + ":" + ThemeAdapter.this.items.get(i).endY;
                String borderThemeFile = AppPaths.borderThemeFile(tstFileName);
                MediaUtils.deleteRecursively(new File(borderThemeFile));
                MediaUtils.writeTextFile(AppPaths.borderThemeFile(tstFileName), coordinates);
                // Snapshots the preview view as it looks at tap time and saves it under the item's
                // fileName in the border theme directory.
                MediaUtils.saveBitmapAsPng(MediaUtils.captureView(imageView), AppPaths.borderThemeDir(), ThemeAdapter.this.items.get(i).fileName);
                // A finished task only needs a grid refresh. Otherwise cancelled is set first so
                // the read loop stops, and cancel(true) interrupts the worker. Both the downloaded
                // file and the preview PNG saved above are then removed.
                downloadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public void onDismiss(DialogInterface dialogInterface) {
                        if (borderThemeDownloadTask.finished) {
                            ThemeAdapter.this.notifyDataSetChanged();
                            return;
                        }
                        borderThemeDownloadTask.cancelled = true;
                        borderThemeDownloadTask.cancel(true);
                        Toast.makeText(ThemeAdapter.this.context, "Download is canceled", Toast.LENGTH_SHORT).show();
                        MediaUtils.deleteRecursively(new File(AppPaths.borderThemeFile(themeKey)));
                        MediaUtils.deleteRecursively(new File(AppPaths.borderThemeFile(ThemeAdapter.this.items.get(i).fileName)));
                    }
                });
            }
        });
        return rowView;
    }

}
