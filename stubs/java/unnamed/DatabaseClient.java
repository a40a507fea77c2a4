// Stand-in for Firestore's client: reads a collection's documents from the local store's JSON file,
// {"<collection path>": {"<document id>": {fields}}}. A missing or unreadable file fails the read;
// a missing collection reads as empty.
package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DatabaseClient {

    public final ExecutorPool queue;
    private final ConnectionInfo connectionInfo;

    public DatabaseClient(Context context, ConnectionInfo connectionInfo, FirestoreConfig settings, Object credentials, ExecutorPool workerQueue, Object metadataProvider) {
        this.connectionInfo = connectionInfo;
        this.queue = workerQueue;
    }

    /** The local store needs no start-up and is never shut down. */
    public void ensureRunning() {
    }

    /** The collection's documents, ordered by id as Firestore orders them. */
    QueryResult.View getDocuments(CoreQuery query) {
        List<StoredDocument> documents = new ArrayList<>();
        try {
            String text = new String(Files.readAllBytes(connectionInfo.dataFile().toPath()), StandardCharsets.UTF_8);
            JSONObject collection = new JSONObject(text).optJSONObject(query.path.path);
            if (collection != null) {
                for (Iterator<String> ids = collection.keys(); ids.hasNext(); ) {
                    String id = ids.next();
                    documents.add(new StoredDocument(id, collection.getJSONObject(id)));
                }
            }
        } catch (IOException | JSONException e) {
            throw new RemoteStoreException("Failed to get documents: " + e);
        }
        documents.sort((a, b) -> a.id.compareTo(b.id));
        return new QueryResult.View(documents);
    }
}
