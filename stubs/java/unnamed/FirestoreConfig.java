// Stand-in for FirebaseFirestoreSettings: equal settings compare equal, so a second start with the
// same settings passes.
package unnamed;

public class FirestoreConfig {

    /** The local store contacts no host; the documents come from ConnectionInfo's file. */
    public final String host = "localhost";
    public final boolean sslEnabled = false;
    private final long cacheSizeBytes;

    private FirestoreConfig(long cacheSizeBytes) {
        this.cacheSizeBytes = cacheSizeBytes;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FirestoreConfig && ((FirestoreConfig) o).cacheSizeBytes == cacheSizeBytes;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(cacheSizeBytes);
    }

    public static class Builder {
        public long cacheSizeBytes = 100L * 1024 * 1024;

        public FirestoreConfig build() {
            return new FirestoreConfig(cacheSizeBytes);
        }
    }
}
