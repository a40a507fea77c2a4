// Stand-in for Glide's Target: receives a load's bitmap, or its failure, on the main thread.
package unnamed;

import android.graphics.drawable.Drawable;

public interface ImageTarget {
    /**
     * resource is the decoded Bitmap.
     */
    void onResourceReady(Object resource);

    /**
     * errorDrawable is always null: this loader has no error image.
     */
    void onLoadFailed(Drawable errorDrawable);
}
