package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garlanex.addfaceinvideo.addfacetovideo.R;
import com.garlanex.addfaceinvideo.addfacetovideo.splash_exit.SplashStart_Activity;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of downloadable themes. Tapping a preview downloads that theme, and the item is removed
 * from the shared list once the download is done.
 */
public final class ThemeAdapter extends BaseAdapter {
    /**
     * Static and replaced by each constructor, so all instances use the most recently created
     * inflater.
     */
    private static LayoutInflater inflater = null;
    public Context context;
    public ArrayList<ThemeItem> items;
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
        ThemeAdapter.inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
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
        // A new row is inflated on every call; convertView is never reused.
        View rowView = ThemeAdapter.inflater.inflate(R.layout.row_item_grid3, null);

        FrameLayout frameLayout = (FrameLayout) rowView.findViewById(R.id.main123);
        frameLayout.setBackgroundColor(-1);
        frameLayout.getLayoutParams().width = this.imageWidth;
        frameLayout.getLayoutParams().height = this.imageHeight;
        // This replaces the white background (-1) set just above.
        frameLayout.setBackgroundResource(R.drawable.rectangle_music);
        ImageView imageView = new ImageView(this.context);
        // The preview is a centered square (gravity 17 is CENTER) 85% of imageWidth: imageWidth
        // 300 gives 255 px. The spinner below is 27%, or 81 px.
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams((int) (((double) this.imageWidth) * 0.85d), (int) (((double) this.imageWidth) * 0.85d));
        imageParams.gravity = 17;
        imageView.setLayoutParams(imageParams);
        frameLayout.addView(imageView);

        String add5KToACacheFile = AppPaths.slideshowThemeUrl(this.items.get(i).fileName);
        LoadingProgressBar progressBar2 = new LoadingProgressBar(this.context);
        FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams((int) (((double) this.imageWidth) * 0.27d), (int) (((double) this.imageWidth) * 0.27d));
        progressParams.gravity = 17;
        progressBar2.setLayoutParams(progressParams);
        progressBar2.setIndeterminateDrawable(new SpinnerDrawable());
        frameLayout.addView(progressBar2);

        // Loads the preview as a bitmap, then hides the spinner (4 is INVISIBLE). If the load
        // fails, the spinner keeps showing.
        ImageLoader.with(this.context).asBitmap().load(add5KToACacheFile).into(new ImageTarget() {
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
                progressBar2.setVisibility(4);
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


        imageView.setOnClickListener(new View.OnClickListener() {

            public final void onClick(View view) {

                CircularProgressView circularProgressView = new CircularProgressView(ThemeAdapter.this.context);
                Context context = ThemeAdapter.this.context;
                double shortSide = (double) SplashStart_Activity.shortSide;
                Double.isNaN(shortSide);
                Double.isNaN(shortSide);
                // The dialog is 90% of SplashStart_Activity.shortSide wide, with height at a 3:4.5
                // ratio. A shortSide of 1080 gives 972 x 648.
                int dialogWidth = (int) (shortSide * 0.9d);
                double shortSideForHeight = (double) SplashStart_Activity.shortSide;
                Double.isNaN(shortSideForHeight);
                Double.isNaN(shortSideForHeight);
                int dialogHeight = (int) (((shortSideForHeight * 0.9d) * 3.0d) / 4.5d);
                DialogState.dialog = new Dialog(context, R.style.MaterialDialogSheet);
                // 1 is FEATURE_NO_TITLE, which must be requested before setContentView.
                DialogState.dialog.requestWindowFeature(1);
                DialogState.dialog.setContentView(R.layout.activity_download);
                DialogState.dialog.getWindow().setLayout(dialogWidth, dialogHeight);
                // Back and outside taps do not close it. The only way out is the cancel button,
                // whose dismiss runs the listener below.
                DialogState.dialog.setCancelable(false);
                FrameLayout frameLayout = (FrameLayout) DialogState.dialog.findViewById(R.id.mainLayout);
                FrameLayout.LayoutParams dialogParams = new FrameLayout.LayoutParams(dialogWidth, dialogHeight);
                frameLayout.setBackgroundResource(R.drawable.rectangle);
                double widthValue = (double) dialogWidth;
                Double.isNaN(widthValue);
                Double.isNaN(widthValue);
                // For width 972: progress circle 194 px, label top margin 233, cancel bar 583 x 97
                // with bottom margin 29. Gravity 49 is top/center-horizontal and 81 is
                // bottom/center-horizontal.
                int progressSize = (int) (widthValue * 0.2d);
                FrameLayout.LayoutParams progressViewParams = new FrameLayout.LayoutParams(progressSize, progressSize);
                progressViewParams.gravity = 49;
                double marginBase = (double) SplashStart_Activity.shortSide;
                Double.isNaN(marginBase);
                Double.isNaN(marginBase);
                progressViewParams.topMargin = (int) (marginBase * 0.03d);
                circularProgressView.setLayoutParams(progressViewParams);
                frameLayout.addView(circularProgressView);
                TextView textView = new TextView(ThemeAdapter.this.context);
                FrameLayout.LayoutParams labelParams = new FrameLayout.LayoutParams(-2, -2);
                labelParams.gravity = 49;
                Double.isNaN(widthValue);
                Double.isNaN(widthValue);
                labelParams.topMargin = (int) (widthValue * 0.24d);
                textView.setLayoutParams(labelParams);
                textView.setTextAppearance(ThemeAdapter.this.context, android.R.style.TextAppearance_Small);
                textView.setTextColor(Color.parseColor("#1cf2cc"));
                textView.setText("Download...");
                frameLayout.addView(textView);
                FrameLayout relativeLayout = new FrameLayout(ThemeAdapter.this.context);
                Double.isNaN(widthValue);
                Double.isNaN(widthValue);
                Double.isNaN(widthValue);
                Double.isNaN(widthValue);
                FrameLayout.LayoutParams cancelButtonParams = new FrameLayout.LayoutParams((int) (widthValue * 0.6d), (int) (widthValue * 0.1d));
                relativeLayout.setBackgroundColor(Color.parseColor("#58c556"));
                cancelButtonParams.gravity = 81;
                Double.isNaN(widthValue);
                Double.isNaN(widthValue);
                cancelButtonParams.bottomMargin = (int) (widthValue * 0.03d);
                relativeLayout.setLayoutParams(cancelButtonParams);
                // Stored in DialogState so BorderThemeDownloadTask can relabel it on completion.
                DialogState.textView = new TextView(ThemeAdapter.this.context);
                FrameLayout.LayoutParams cancelLabelParams = new FrameLayout.LayoutParams(-2, -2);
                cancelLabelParams.gravity = 17;
                DialogState.textView.setLayoutParams(cancelLabelParams);
                DialogState.textView.setTextAppearance(ThemeAdapter.this.context, android.R.style.TextAppearance_Medium);
                DialogState.textView.setTextColor(Color.parseColor("#ffffff"));
                DialogState.textView.setText("Cancel Download");
                relativeLayout.addView(DialogState.textView);
                frameLayout.addView(relativeLayout);
                // Cancel button closes the download dialog; its dismiss listener stops the download
                relativeLayout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        DialogState.dialog.dismiss();
                    }
                });

                Dialog downloadDialog = DialogState.dialog;
                downloadDialog.show();
                circularProgressView.setProgress(0.0f);
                String slideshowThemeFileUrl = AppPaths.slideshowThemeFileUrl(ThemeAdapter.this.items.get(i).key);
                Context taskContext = ThemeAdapter.this.context;
                ArrayList<ThemeItem> themeItems = ThemeAdapter.this.items;
                View clickedImage = imageView;
                String themeKey = ThemeAdapter.this.items.get(i).key;
                String downloadUrl = slideshowThemeFileUrl;
                // The downloaded file is named by the item's key, while the preview PNG and
                // coordinate file below use fileName.
                BorderThemeDownloadTask downloadTask = new BorderThemeDownloadTask(taskContext, themeItems, i, clickedImage, downloadDialog, circularProgressView, downloadUrl, themeKey);
                downloadTask.execute(new Void[0]);
                final BorderThemeDownloadTask borderThemeDownloadTask = downloadTask;

                // For example, "frame1.png" becomes "frame1_tst". Any old file is deleted before
                // the coordinates are written.
                String tstFileName = ThemeAdapter.this.items.get(i).fileName.replace(".png", "_tst");
                String coordinates = ThemeAdapter.this.items.get(i).startX + ":" + ThemeAdapter.this.items.get(i).startY + ":" + ThemeAdapter.this.items.get(i).endX + ":" + ThemeAdapter.this.items.get(i).endY;
                String borderThemeFile = AppPaths.borderThemeFile(tstFileName);
                MediaUtils.deleteRecursively(new File(borderThemeFile));
                MediaUtils.writeTextFile(AppPaths.borderThemeFile(tstFileName), coordinates);
                // Saves whatever the preview ImageView shows at this moment.
                MediaUtils.saveBitmapAsPng(MediaUtils.captureView(imageView), AppPaths.borderThemeDir(), ThemeAdapter.this.items.get(i).fileName);
                downloadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public void onDismiss(DialogInterface dialogInterface) {
                        // The early return matters because once the download finishes,
                        // onPostExecute removes item i. After that, items.get(i) below could name
                        // a different item.
                        if (borderThemeDownloadTask.finished) {
                            ThemeAdapter.this.notifyDataSetChanged();
                            return;
                        }
                        // The flag is set before cancel(true) so the read loop stops and deletes
                        // its partial file even if the interrupt does not end the read.
                        borderThemeDownloadTask.cancelled = true;
                        borderThemeDownloadTask.cancel(true);
                        Toast.makeText(ThemeAdapter.this.context, "Download is canceled", 0).show();
                        MediaUtils.deleteRecursively(new File(AppPaths.borderThemeFile(themeKey)));
                        MediaUtils.deleteRecursively(new File(AppPaths.borderThemeFile(ThemeAdapter.this.items.get(i).fileName)));
                    }
                });
            }
        });
        return rowView;
    }

}
