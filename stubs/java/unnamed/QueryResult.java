// Stand-in for Firestore's QuerySnapshot and the view it wraps: the documents a query found.
package unnamed;

import java.util.Iterator;
import java.util.List;

public class QueryResult {

    public final View view;

    QueryResult(View view) {
        this.view = view;
    }

    public FetchedDocument toSnapshot(StoredDocument document) {
        return new FetchedDocument(document);
    }

    /** What a query found. */
    public static class View {
        public final Documents documents;

        View(List<StoredDocument> documents) {
            this.documents = new Documents(documents);
        }
    }

    /** The found documents in order. */
    public static class Documents implements Iterable<StoredDocument> {
        public final List<StoredDocument> index;

        Documents(List<StoredDocument> index) {
            this.index = index;
        }

        @Override
        public Iterator<StoredDocument> iterator() {
            return index.iterator();
        }
    }
}
