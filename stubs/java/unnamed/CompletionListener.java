// Stand-in for the Play services Tasks OnCompleteListener.
package unnamed;

public interface CompletionListener<T> {

    void onComplete(PendingTask<T> task);
}
