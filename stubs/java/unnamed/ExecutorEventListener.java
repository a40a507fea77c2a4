// Stand-in for Firestore's AsyncEventListener: passes each event on to its listener on the given
// executor, until muted.
package unnamed;

import java.util.concurrent.Executor;
import java.util.function.BiConsumer;

public class ExecutorEventListener<T> implements BiConsumer<T, RemoteStoreException> {

    private final Executor executor;
    private final BiConsumer<T, RemoteStoreException> listener;
    private volatile boolean muted;

    public ExecutorEventListener(Executor executor, BiConsumer<T, RemoteStoreException> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void accept(final T value, final RemoteStoreException error) {
        executor.execute(() -> {
            if (!muted) {
                listener.accept(value, error);
            }
        });
    }

    void mute() {
        muted = true;
    }
}
