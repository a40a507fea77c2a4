// Stand-in for Firestore's exception type: a failed read of the local document store.
package unnamed;

public class RemoteStoreException extends IllegalStateException {

    public RemoteStoreException(String message) {
        super(message);
    }
}
