// Stand-in for the Play services TaskCompletionSource: completes its task once.
package unnamed;

public class TaskSource<T> {

    public final PendingTask<T> task = new PendingTask<>();

    public void setResult(T result) {
        task.complete(result, null);
    }

    public void setException(RemoteStoreException error) {
        task.complete(null, error);
    }
}
