// Stand-in for Firestore's Source: where a read takes its documents from.
package unnamed;

public final class ReadSource {

    /** Listen for the documents. */
    public static final int DEFAULT = 0;
    /** Read the local data only. */
    public static final int CACHE = 2;

    private ReadSource() {
    }
}
