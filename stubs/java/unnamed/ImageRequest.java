// Stand-in for Glide's RequestBuilder (also the request a target is handed): one image load.
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Executor;

/**
 * Decodes its source to a Bitmap on a worker thread, then hands the result on the main thread to
 * the listener, the target's listener and, unless one of them returns true, the view or target.
 */
public final class ImageRequest {
    private static final String ASSETS = "/android_asset/";
    private final Context context;
    private Object model;
    private RequestListener listener;

    ImageRequest(Context context) {
        this.context = context;
    }

    public ImageRequest load(Object model) {
        this.model = model;
        return this;
    }

    /**
     * Caching, priority, animation and transforms are not honoured, so the options are ignored.
     */
    public ImageRequest apply(BaseImageOptions<?> options) {
        return this;
    }

    public ImageRequest listener(RequestListener listener) {
        this.listener = listener;
        return this;
    }

    public void into(ImageView view) {
        start(view, null, ExecutorProvider.directExecutor());
    }

    public void into(ImageTarget target) {
        start(target, null, ExecutorProvider.directExecutor());
    }

    /**
     * The callbacks run through executor, which is itself called on the main thread.
     */
    public void into(LoadFuture<?> future, RequestListener targetListener, Executor executor) {
        start(future, targetListener, executor);
    }

    private void start(Object target, RequestListener targetListener, Executor executor) {
        new Thread(() -> {
            Object result = result();
            new Handler(Looper.getMainLooper())
                    .post(() -> executor.execute(() -> deliver(target, targetListener, result)));
        }).start();
    }

    /**
     * The decoded Bitmap, or the LoadResource telling why there is none.
     */
    private Object result() {
        try {
            Bitmap bitmap = decode();
            return bitmap != null ? bitmap : new LoadResource("Cannot decode " + model, null);
        } catch (Exception e) {
            return new LoadResource("Cannot load " + model, e);
        }
    }

    private Bitmap decode() throws Exception {
        if (model instanceof Integer) {
            return BitmapFactory.decodeResource(context.getResources(), (Integer) model);
        }
        String source = String.valueOf(model);
        if (source.startsWith("http://") || source.startsWith("https://")) {
            try (InputStream in = new URL(source).openStream()) {
                return BitmapFactory.decodeStream(in);
            }
        }
        String path = source.startsWith("file:") ? Uri.parse(source).getPath() : source;
        if (path.startsWith(ASSETS)) {
            try (InputStream in = context.getAssets().open(path.substring(ASSETS.length()))) {
                return BitmapFactory.decodeStream(in);
            }
        }
        if (path.matches("(?i).*\\.(mp4|3gp|mkv|webm|mov)")) {
            try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
                retriever.setDataSource(path);
                return retriever.getFrameAtTime();
            }
        }
        return BitmapFactory.decodeFile(path);
    }

    private void deliver(Object target, RequestListener targetListener, Object result) {
        Bitmap bitmap = result instanceof Bitmap ? (Bitmap) result : null;
        boolean handled = false;
        for (RequestListener l : new RequestListener[] {listener, targetListener}) {
            if (l != null) {
                handled |= bitmap != null ? l.onResourceReady(bitmap)
                        : l.onLoadFailed((LoadResource) result);
            }
        }
        if (bitmap == null) {
            Log.w("ImageLoader", (LoadResource) result);
        }
        if (handled) {
            return;
        }
        if (target instanceof ImageView && bitmap != null) {
            ((ImageView) target).setImageBitmap(bitmap);
        } else if (target instanceof ImageTarget) {
            if (bitmap != null) {
                ((ImageTarget) target).onResourceReady(bitmap);
            } else {
                ((ImageTarget) target).onLoadFailed(null);
            }
        }
    }
}
