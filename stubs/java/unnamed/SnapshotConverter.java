// Stand-in for Firestore's continuation that wraps a read's view as a QuerySnapshot.
package unnamed;

import java.util.function.Function;

public class SnapshotConverter implements Function<PendingTask<QueryResult.View>, QueryResult> {

    public SnapshotConverter(DataQuery query) {
    }

    @Override
    public QueryResult apply(PendingTask<QueryResult.View> task) {
        return new QueryResult(task.getResult());
    }
}
