// Stand-in for Firestore's listen options. The local store sends one snapshot per listen, so the
// options change nothing.
package unnamed;

public final class ListenerConfig {

    private ListenerConfig() {
    }

    public static class Options {
        public boolean includeDocumentMetadataChanges;
        public boolean includeQueryMetadataChanges;
        public boolean waitForSyncWhenOnline;
    }
}
