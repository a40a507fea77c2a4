// Stand-in for Firestore's executors and its worker queue: everything runs on the main thread,
// posted to a Handler on the main Looper.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.function.Supplier;

public class ExecutorPool implements Executor {

    /** Where results reach the app's callbacks. */
    public static final ExecutorPool callbackExecutor = new ExecutorPool();

    @Override
    public void execute(Runnable command) {
        new Handler(Looper.getMainLooper()).post(command);
    }

    /** Runs the call later; the task holds its result, or its RemoteStoreException. */
    public <T> PendingTask<T> enqueue(final Supplier<T> call) {
        final TaskSource<T> source = new TaskSource<>();
        execute(() -> {
            T value;
            try {
                value = call.get();
            } catch (RemoteStoreException e) {
                source.setException(e);
                return;
            }
            source.setResult(value);
        });
        return source.task;
    }
}
