// Stand-in for Firestore's one-shot get through a snapshot listener: the first snapshot, or
// failure, removes the listener and completes the result task.
package unnamed;

import java.util.function.BiConsumer;

public class SnapshotResultHandler implements BiConsumer<QueryResult, RemoteStoreException> {

    private final TaskSource<QueryResult> result;
    private final TaskSource<WatchRegistration> registration;

    /** Every document comes from the store's file, so the source changes nothing. */
    public SnapshotResultHandler(TaskSource<QueryResult> result, TaskSource<WatchRegistration> registration, int source) {
        this.result = result;
        this.registration = registration;
    }

    @Override
    public void accept(QueryResult snapshot, RemoteStoreException error) {
        registration.task.getResult().remove();
        if (error != null) {
            result.setException(error);
        } else {
            result.setResult(snapshot);
        }
    }
}
