// Stand-in for Firestore's QueryListener: a query and the listener its snapshots go to.
package unnamed;

import java.util.function.BiConsumer;

public class QueryWatcher {

    final CoreQuery query;
    final BiConsumer<QueryResult.View, RemoteStoreException> listener;

    public QueryWatcher(CoreQuery query, ListenerConfig.Options options, ExecutorEventListener<QueryResult.View> listener) {
        this.query = query;
        this.listener = listener;
    }
}
