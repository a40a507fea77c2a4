// Stand-in for the Firestore client's per-app handle: one per application id, holding nothing,
// since the local document store needs no connection.
package unnamed;

import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;

public final class RemoteStore {

    private static final Map<String, RemoteStore> INSTANCES = new HashMap<>();

    private RemoteStore() {
    }

    public static synchronized RemoteStore getInstance(FirebaseApp app, String appId) {
        RemoteStore store = INSTANCES.get(appId);
        if (store == null) {
            store = new RemoteStore();
            INSTANCES.put(appId, store);
        }
        return store;
    }
}
