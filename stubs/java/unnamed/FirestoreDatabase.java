// Stand-in for FirebaseFirestore: one database of the local document store. Its client is created
// by the caller on first use.
package unnamed;

import android.content.Context;

public class FirestoreDatabase {

    public final Context context;
    /** The database id; callers also lock on it. */
    public final String databaseId;
    public final String persistenceKey = "[DEFAULT]";
    /** No sign-in: the local store needs no credentials. */
    public final Object credentials = null;
    /** No app-check or metadata headers are sent by the local store. */
    public final Object metadataProvider = null;
    public final ExecutorPool workerQueue = new ExecutorPool();
    public FirestoreConfig settings = new FirestoreConfig.Builder().build();
    public DatabaseClient client;

    FirestoreDatabase(Context context, String databaseId) {
        this.context = context;
        this.databaseId = databaseId;
    }
}
