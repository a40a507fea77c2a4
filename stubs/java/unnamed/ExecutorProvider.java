// Stand-in for Glide's Executors helper: the executor a load's callbacks run through.
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorProvider {
    /**
     * Runs each callback at once, on the thread handing it over (the main thread, here).
     */
    public static Executor directExecutor() {
        return Runnable::run;
    }
}
