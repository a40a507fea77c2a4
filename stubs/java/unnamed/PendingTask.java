// Stand-in for the Play services Task: a result or failure that arrives later. Listeners run on
// the main thread, continuations on the executor they are given.
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.Function;

public class PendingTask<T> {

    private boolean done;
    private T result;
    private RemoteStoreException error;
    private final List<Runnable> waiting = new ArrayList<>();

    PendingTask() {
    }

    public synchronized boolean isSuccessful() {
        return done && error == null;
    }

    /** The result; throws the failure of a failed task. */
    public synchronized T getResult() {
        if (!done) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (error != null) {
            throw error;
        }
        return result;
    }

    public void addOnCompleteListener(final CompletionListener<T> listener) {
        whenDone(ExecutorPool.callbackExecutor, () -> listener.onComplete(this));
    }

    /** A task completed with what the continuation makes of this one once it is done. */
    public <R> PendingTask<R> continueWith(Executor executor, final Function<PendingTask<T>, R> continuation) {
        final TaskSource<R> next = new TaskSource<>();
        whenDone(executor, () -> {
            R value;
            try {
                value = continuation.apply(this);
            } catch (RemoteStoreException e) {
                next.setException(e);
                return;
            }
            next.setResult(value);
        });
        return next.task;
    }

    synchronized void complete(T result, RemoteStoreException error) {
        if (done) {
            throw new IllegalStateException("Task is already complete");
        }
        done = true;
        this.result = result;
        this.error = error;
        for (Runnable action : waiting) {
            action.run();
        }
        waiting.clear();
    }

    private synchronized void whenDone(final Executor executor, final Runnable action) {
        Runnable dispatch = () -> executor.execute(action);
        if (done) {
            dispatch.run();
        } else {
            waiting.add(dispatch);
        }
    }
}
