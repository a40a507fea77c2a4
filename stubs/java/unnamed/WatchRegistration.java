// Stand-in for Firestore's ListenerRegistration: remove() stops the listener's events.
package unnamed;

public class WatchRegistration {

    private final ExecutorEventListener<?> listener;

    public WatchRegistration(DatabaseClient client, QueryWatcher watcher, ExecutorEventListener<?> listener) {
        this.listener = listener;
    }

    public void remove() {
        listener.mute();
    }
}
