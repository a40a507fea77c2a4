// Stand-in for Firestore's component registry: one FirestoreDatabase per database id.
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class FirestoreRegistry {

    private final Context context;
    private final Map<String, FirestoreDatabase> databases = new HashMap<>();

    public FirestoreRegistry(Context context) {
        this.context = context;
    }

    public synchronized FirestoreDatabase getDatabase(String databaseId) {
        FirestoreDatabase database = databases.get(databaseId);
        if (database == null) {
            database = new FirestoreDatabase(context, databaseId);
            databases.put(databaseId, database);
        }
        return database;
    }
}
