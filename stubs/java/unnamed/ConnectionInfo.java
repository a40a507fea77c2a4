// Stand-in for Firestore's connection details. The local store has no server: its documents are
// read from a JSON file, stubs/data/firestore.json from the working directory, or the file named by
// the system property firestore.data (looked up on each read).
package unnamed;

import java.io.File;

public class ConnectionInfo {

    public ConnectionInfo(String databaseId, String persistenceKey, String host, boolean sslEnabled) {
    }

    File dataFile() {
        return new File(System.getProperty("firestore.data", "stubs/data/firestore.json"));
    }
}
