// Stand-in for Firestore's core query: all documents of one collection.
package unnamed;

public class CoreQuery {

    public final DocPath path;

    CoreQuery(DocPath path) {
        this.path = path;
    }
}
