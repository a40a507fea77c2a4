// Stand-in for Glide's BaseRequestOptions: the options a load can be given.
package unnamed;

/**
 * Every option is accepted and ignored: this loader keeps no cache, queues nothing by priority,
 * never animates and applies no transform.
 */
public class BaseImageOptions<T> {
    public void diskCacheStrategy(CacheStrategy strategy) {
    }

    public void priority(Priority priority) {
    }

    public void dontAnimate() {
    }

    public void skipMemoryCache(boolean skip) {
    }

    public void centerCrop() {
    }

    public void setTransform(ScaleStrategy strategy, ImageTransform transform, boolean required) {
    }
}
