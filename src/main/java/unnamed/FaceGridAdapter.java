/*
 * Fills a grid of face choices. Position 0 is always a fixed change-source tile. Each later
 * position shows the image file named by its StringHolder's value, from the source-face directory,
 * with an asset overlay mark drawn above it. Cell size comes from the constructor. Every getView
 * call builds its views from scratch, and ImageLoader loads images into them.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.garlanex.addfaceinvideo.addfacetovideo.R;

import java.io.File;
import java.util.ArrayList;

public final class FaceGridAdapter extends BaseAdapter {
    /**
     * Static, so all instances share it, and each new adapter overwrites it with the inflater of
     * its own context.
     */
    private static LayoutInflater inflater;
    private Context context;
    int itemHeight;
    int itemWidth;
    ImageView placeholder = null;
    ArrayList<StringHolder> listThemeModel;

    public FaceGridAdapter(Context context, ArrayList<StringHolder> scaledImageListpath, int itemWidth, int itemHeight) {
        this.context = context;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.listThemeModel = scaledImageListpath;
        FaceGridAdapter.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public final int getCount() {
        return this.listThemeModel.size();
    }

    /**
     * Returns the position, not the StringHolder; callers must index the list themselves.
     */
    public final Object getItem(int position) {
        return position;
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int pos, View view, ViewGroup viewGroup) {
        // convertView is ignored, so every call inflates a fresh row and no view carries over
        // between positions.
        View rowView = FaceGridAdapter.inflater.inflate(R.layout.bordertheme_item, null);
        FrameLayout theme_item = rowView.findViewById(R.id.theme_item);
        theme_item.getLayoutParams().width = this.itemWidth;
        theme_item.getLayoutParams().height = this.itemHeight;
        ImageView main = new ImageView(this.context);
        // The image box is square at 90% of itemWidth, whatever itemHeight is; itemWidth 300 gives
        // 270 x 270.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (this.itemWidth * 0.9),(int) (this.itemWidth * 0.9));
        lp.gravity = Gravity.CENTER;
        main.setScaleType(ImageView.ScaleType.FIT_CENTER);
        main.setLayoutParams(lp);
        theme_item.addView(main);
        // The first holder's value is never read, so that entry only counts toward getCount.
        if (pos == 0) {
            // The source tile is 80% by 70% of itemWidth; 300 gives 240 x 210.
            FrameLayout.LayoutParams sourceParams = new FrameLayout.LayoutParams((int) (this.itemWidth * 0.8),(int) (this.itemWidth * 0.7));
            sourceParams.gravity = Gravity.CENTER;
            main.setLayoutParams(sourceParams);
            ImageLoader.with(this.context).load(R.drawable.change_source).into(main);
        } else {
            // The mask is added after main, so it draws on top of the face image.
            ImageView mask = new ImageView(this.context);
            FrameLayout.LayoutParams maskParams = new FrameLayout.LayoutParams((int) (this.itemWidth * 0.9),(int) (this.itemWidth * 0.9));
            maskParams.gravity = Gravity.CENTER;
            mask.setScaleType(ImageView.ScaleType.FIT_CENTER);
            mask.setLayoutParams(maskParams);
            theme_item.addView(mask);
            // Path is sourceFaceDir + "/" + value; the value must be a bare file name.
            ImageLoader.with(this.context).load(Uri.fromFile(new File(AppPaths.sourceFaceDir() +  "/" + this.listThemeModel.get(pos).value))).into(main);
            ImageLoader.with(this.context).load(Uri.parse("file:///android_asset/mask/show_mark.png")).into(mask);
        }
        return rowView;
    }
}
