// Stand-in for the client's listen call: reads the watched query once and sends the snapshot, or
// the failure, to the watcher's listener.
package unnamed;

import java.util.function.Supplier;

public class ListenCall implements Supplier<Void> {

    private final DatabaseClient client;
    private final QueryWatcher watcher;

    private ListenCall(DatabaseClient client, QueryWatcher watcher) {
        this.client = client;
        this.watcher = watcher;
    }

    public static ListenCall create(DatabaseClient client, QueryWatcher watcher) {
        return new ListenCall(client, watcher);
    }

    @Override
    public Void get() {
        QueryResult.View view;
        try {
            view = client.getDocuments(watcher.query);
        } catch (RemoteStoreException e) {
            watcher.listener.accept(null, e);
            return null;
        }
        watcher.listener.accept(view, null);
        return null;
    }
}
