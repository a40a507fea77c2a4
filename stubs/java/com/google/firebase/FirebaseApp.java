// Stand-in for Firebase's FirebaseApp: the default app, set up by MyApplication, that hands out
// the Firestore registry (the local document store in package unnamed).
package com.google.firebase;

import android.content.Context;

import unnamed.FirestoreRegistry;

public class FirebaseApp {

    private static FirebaseApp instance;

    private final Options options;
    private final FirestoreRegistry registry;

    private FirebaseApp(Context context) {
        options = new Options(context.getPackageName());
        registry = new FirestoreRegistry(context);
    }

    /** Sets up the default app once; later calls return the same app. */
    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp(context.getApplicationContext());
        }
        return instance;
    }

    /** The default app, or null before initializeApp. */
    public static synchronized FirebaseApp getInstance() {
        return instance;
    }

    /** The app's component of the given type, or null when it has none. */
    public <T> T get(Class<T> type) {
        return type.isInstance(registry) ? type.cast(registry) : null;
    }

    /** The app's options. */
    public Options c() {
        return options;
    }

    public static class Options {
        /** The application id. */
        public final String b;

        Options(String b) {
            this.b = b;
        }
    }
}
