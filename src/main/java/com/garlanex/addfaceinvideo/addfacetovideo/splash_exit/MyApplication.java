package com.garlanex.addfaceinvideo.addfacetovideo.splash_exit;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import com.google.firebase.FirebaseApp;

/**
 * The app's Application: starts Firebase and places the banner and native ads the screens ask
 * for. The ad SDKs are stand-ins that never fill, so a placement's container is hidden and stays
 * empty.
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
    }

    /**
     * Banner placement in container.
     */
    public static void loadAd(Activity activity, FrameLayout container) {
        container.setVisibility(View.GONE);
    }

    /**
     * Native ad placement in container.
     */
    public static void loadNativeAd(Activity activity, FrameLayout container) {
        container.setVisibility(View.GONE);
    }
}
