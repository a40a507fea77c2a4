// Stand-in for the Google Mobile Ads SDK's wrapper that passes a callback to the service.
package unnamed;

public final class RunnableWrapper {
    private final Runnable runnable;

    private RunnableWrapper(Runnable runnable) {
        this.runnable = runnable;
    }

    public static RunnableWrapper wrap(Runnable runnable) {
        return new RunnableWrapper(runnable);
    }

    void run() {
        runnable.run();
    }
}
