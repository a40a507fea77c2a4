// Stand-in for Firestore's CollectionReference: the query for every document of one collection.
package unnamed;

public class DocumentCollection extends DataQuery {

    public DocumentCollection(DocPath path, FirestoreDatabase database) {
        super(new CoreQuery(path), database);
    }
}
