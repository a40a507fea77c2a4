// Stand-in for Glide (the image loading library's entry point): with(context) starts a load.
package unnamed;

import android.content.Context;

/**
 * Starts image loads for a context. Every load is decoded to a Bitmap; see ImageRequest.
 */
public final class ImageLoader {
    private final Context context;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageRequest asBitmap() {
        return new ImageRequest(context);
    }

    /**
     * A drawable resource id, a file path, a file:// or file:///android_asset/ Uri or string, or
     * an http(s) URL.
     */
    public ImageRequest load(Object model) {
        return asBitmap().load(model);
    }
}
