// Stand-in for Firestore's resource path: a slash-separated path to a collection or document.
package unnamed;

public class DocPath {

    public final String path;

    private DocPath(String path) {
        this.path = path;
    }

    public static DocPath parse(String path) {
        return new DocPath(path);
    }

    int segmentCount() {
        return path.split("/").length;
    }
}
