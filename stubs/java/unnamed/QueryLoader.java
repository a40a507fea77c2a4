// Stand-in for Firestore's read from the local cache: one read of a collection's documents.
package unnamed;

import java.util.function.Supplier;

public class QueryLoader implements Supplier<QueryResult.View> {

    private final DatabaseClient client;
    private final CoreQuery query;

    private QueryLoader(DatabaseClient client, CoreQuery query) {
        this.client = client;
        this.query = query;
    }

    public static QueryLoader create(DatabaseClient client, CoreQuery query) {
        return new QueryLoader(client, query);
    }

    @Override
    public QueryResult.View get() {
        return client.getDocuments(query);
    }
}
