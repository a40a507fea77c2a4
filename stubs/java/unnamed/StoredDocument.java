// Stand-in for Firestore's stored Document: one document of the local store, its id and fields.
package unnamed;

import org.json.JSONObject;

public class StoredDocument {

    final String id;
    final JSONObject fields;

    StoredDocument(String id, JSONObject fields) {
        this.id = id;
        this.fields = fields;
    }
}
