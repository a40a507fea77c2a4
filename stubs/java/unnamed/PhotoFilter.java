// Stand-in for a GPU photo filter renderer (plain, no GL): holds the photo and a view that shows
// it. No filter is set, so the filtered bitmap is the photo itself.
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public class PhotoFilter {
    public Bitmap currentBitmap;
    public final ImageView renderer;

    public PhotoFilter(Context context) {
        renderer = new ImageView(context);
    }

    public void requestRender() {
        renderer.invalidate();
    }

    public Bitmap getFilteredBitmap(Bitmap bitmap) {
        return bitmap;
    }
}
