// Stand-in for Glide's RequestListener: hears how a load ended, on the main thread.
package unnamed;

public interface RequestListener {
    /**
     * resource is the decoded Bitmap. Returning true keeps it from the view or target.
     */
    boolean onResourceReady(Object resource);

    /**
     * Returning true keeps the failure from the target.
     */
    boolean onLoadFailed(LoadResource error);
}
