/*
 * Lists a caller-supplied list of saved video and GIF files, one row each with name, size,
 * thumbnail, and share and delete buttons. Delete opens a full-screen confirm dialog that removes
 * the file from disk and from the shared list. Share runs the file through MediaScannerConnection
 * to get a content Uri, then opens a chooser. The row view fields are overwritten on every getView
 * call, so listeners use the captured position and rowView instead.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garlanex.addfaceinvideo.addfacetovideo.MyVideoActivity;
import com.garlanex.addfaceinvideo.addfacetovideo.R;

import java.io.File;
import java.util.ArrayList;

public final class VideoListAdapter extends BaseAdapter {
    MyVideoActivity activity;
    private int action;
    boolean active;
    EmptyHolder holder = null;
    private LayoutInflater inflater;
    /**
     * Like the other view fields, this points at the last row bound, not at any particular row.
     */
    private ImageView menuButton;
    private TextView nameLabel;
    private Dialog optionsDialog;
    private int selectedPosition = -1;
    private TextView sizeLabel;
    private ImageView shareButton;
    ImageView thumbnail;
    /**
     * The caller's list itself; a delete removes entries from it directly.
     */
    private final ArrayList<File> videoFiles;

    public VideoListAdapter(MyVideoActivity activity, ArrayList<File> videoFiles) {
        this.activity = activity;
        this.active = true;
        this.videoFiles = videoFiles;
        this.inflater = LayoutInflater.from(this.activity);
    }

    public final int getCount() {
        return this.videoFiles.size();
    }

    public final Object getItem(int i) {
        return this.videoFiles.get(i);
    }

    /**
     * Every row reports the same id, 0.
     */
    public final long getItemId(int i) {
        return 0;
    }

    public final View getView(int i, View view, ViewGroup viewGroup) {
        final int position;
        // A new row is inflated for each call, and the recycled view is ignored.
        final View rowView = this.inflater.inflate(R.layout.row_item_grid, null);
        try {
            this.thumbnail = (ImageView) rowView.findViewById(R.id.imginfo);
            this.sizeLabel = (TextView) rowView.findViewById(R.id.tvinfo);
            this.nameLabel = (TextView) rowView.findViewById(R.id.tvName);
            this.shareButton = (ImageView) rowView.findViewById(R.id.btnshare);
            this.menuButton = (ImageView) rowView.findViewById(R.id.btnTrash);
            TextView textView = this.nameLabel;
            File file = this.videoFiles.get(i);
            textView.setText(new File(String.valueOf(file)).getName());
            TextView sizeView = this.sizeLabel;
            // Captured as final so the listeners act on the index this row had when it was bound.
            // After a delete, notifyDataSetChanged rebinds the rows, so their listeners pick up
            // the shifted indexes.
            position = i;
            // Size in whole KB by integer division, shown as MB only above 1024 KB. For example,
            // 5,000,000 bytes gives 4882 KB and shows 4MB, while 1,048,576 bytes gives exactly
            // 1024 KB and shows 1024KB.
            int length = (int) (new File(String.valueOf(file)).length() / 1024);
            if (length > 1024) {
                sizeView.setText((length / 1024) + "MB");
            } else {
                sizeView.setText(length + "KB");
            }
            this.menuButton.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    VideoListAdapter.this.selectedPosition = position;
                    VideoListAdapter.this.action = 4;
                    VideoListAdapter.this.notifyDataSetChanged();
                    // A full-screen translucent dialog with no title bar, rebuilt on every menu
                    // tap.
                    VideoListAdapter.this.optionsDialog = new Dialog(VideoListAdapter.this.activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                    VideoListAdapter.this.optionsDialog.setContentView(R.layout.activity_deletevideo);
                    VideoListAdapter.this.optionsDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                    ((TextView) VideoListAdapter.this.optionsDialog.findViewById(R.id.tvCancel)).setOnClickListener(new View.OnClickListener() {
                        public final void onClick(View view) {
                            VideoListAdapter.this.optionsDialog.dismiss();
                        }
                    });
                    ((TextView) VideoListAdapter.this.optionsDialog.findViewById(R.id.tvDelete)).setOnClickListener(new View.OnClickListener() {
                        // Deletes the file from disk when it exists, then drops the entry at
                        // position from the shared list. The toast fires when that leaves the list
                        // empty.
                        public final void onClick(View view) {
                            VideoListAdapter.this.videoFiles.get(position);
                            File videoFile = new File(String.valueOf(VideoListAdapter.this.videoFiles.get(position)));
                            if (videoFile.exists()) {
                                videoFile.delete();
                            }
                            VideoListAdapter.this.videoFiles.remove(position);
                            VideoListAdapter.this.notifyDataSetChanged();
                            if (VideoListAdapter.this.videoFiles.size() == 0) {
                                Toast.makeText(VideoListAdapter.this.activity, "No Video Found..", Toast.LENGTH_LONG).show();
                            }
                            VideoListAdapter.this.selectedPosition = position;
                            VideoListAdapter.this.action = -1;
                            VideoListAdapter.this.notifyDataSetChanged();
                            VideoListAdapter.this.optionsDialog.dismiss();
                        }
                    });
                    VideoListAdapter.this.optionsDialog.show();
                    // After show, copies the window's current attributes and sets width and height
                    // to -1, which is MATCH_PARENT, then applies them again.
                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                    Window window = VideoListAdapter.this.optionsDialog.getWindow();
                    layoutParams.copyFrom(window.getAttributes());
                    layoutParams.width = -1;
                    layoutParams.height = -1;
                    window.setAttributes(layoutParams);
                }
            });
            this.shareButton.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    File file = VideoListAdapter.this.videoFiles.get(position);
                    // The intent is built in the scan callback because the content Uri it shares
                    // only becomes available once the scan completes.
                    MediaScannerConnection.scanFile(VideoListAdapter.this.activity, new String[]{String.valueOf(file)}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        public final void onScanCompleted(String str, Uri uri) {
                            Intent intent = new Intent("android.intent.action.SEND");
                            intent.setType("video/*");
                            intent.putExtra("android.intent.extra.SUBJECT", "Share Video");
                            intent.putExtra("android.intent.extra.TITLE", "Share Video");
                            intent.putExtra("android.intent.extra.STREAM", uri);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                            VideoListAdapter.this.activity.startActivity(Intent.createChooser(intent, VideoListAdapter.this.activity.getString(R.string.share_with)));
                        }
                    });
                    VideoListAdapter.this.selectedPosition = position;
                    VideoListAdapter.this.action = 3;
                    VideoListAdapter.this.notifyDataSetChanged();
                }
            });
            // The thumbnail path is chosen by substring anywhere in the name: clip.mp4 loads
            // straight into the ImageView, and anim.gif loads as a bitmap into a target. A name
            // containing both strings runs both branches, and a name containing neither shows no
            // thumbnail.
            if (this.videoFiles.get(position).getName().contains("mp4")) {
                ImageOptions builder = new ImageOptions();
                builder.centerCrop();
                ImageLoader.with(activity).load(Uri.fromFile(new File(this.videoFiles.get(position).getPath()))).apply(builder).into(this.thumbnail);
            }
            if (this.videoFiles.get(position).getName().contains("gif")) {
                ImageOptions builder2 = new ImageOptions();
                builder2.centerCrop();
                ImageLoader.with(activity).asBitmap().load(Uri.fromFile(new File(this.videoFiles.get(position).getPath()))).apply(builder2).into(new ImageTarget() {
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
                        ((ImageView) rowView.findViewById(R.id.imginfo)).setImageBitmap(bitmap);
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
            }
            return rowView;
        } catch (Exception unused) {
            return rowView;
        }
    }

    public final class EmptyHolder {
    }
}
