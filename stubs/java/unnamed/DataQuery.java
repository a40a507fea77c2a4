// Stand-in for Firestore's Query: a query on a database of the local document store.
package unnamed;

public class DataQuery {

    public final CoreQuery coreQuery;
    public final FirestoreDatabase database;

    DataQuery(CoreQuery coreQuery, FirestoreDatabase database) {
        this.coreQuery = coreQuery;
        this.database = database;
    }

    /** A query must name a collection: an odd number of path segments. */
    public void validate() {
        int count = coreQuery.path.segmentCount();
        if (count % 2 == 0) {
            throw new IllegalArgumentException("Not a collection path (" + count + " segments): " + coreQuery.path.path);
        }
    }
}
