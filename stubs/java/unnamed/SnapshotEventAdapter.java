// Stand-in for Firestore's adapter from view snapshots to QuerySnapshots for a query's listener.
package unnamed;

import java.util.function.BiConsumer;

public class SnapshotEventAdapter implements BiConsumer<QueryResult.View, RemoteStoreException> {

    private final SnapshotResultHandler handler;

    public SnapshotEventAdapter(DataQuery query, SnapshotResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void accept(QueryResult.View view, RemoteStoreException error) {
        handler.accept(error == null ? new QueryResult(view) : null, error);
    }
}
