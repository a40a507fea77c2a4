// Stand-in for Glide's RequestFutureTarget: a target that only takes part as the target listener.
package unnamed;

/**
 * Handles nothing, so the request's own listener and default handling decide.
 */
public final class LoadFuture<R> implements RequestListener {
    @Override
    public boolean onResourceReady(Object resource) {
        return false;
    }

    @Override
    public boolean onLoadFailed(LoadResource error) {
        return false;
    }
}
