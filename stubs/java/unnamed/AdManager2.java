// Stand-in for the Google Mobile Ads SDK's interstitial ad (plain stand-in: never fills).
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Every load reports failure to the listener on the main thread; the ad never becomes loaded.
 */
public final class AdManager2 {
    // The SDK's "no fill" error code.
    private static final int ERROR_NO_FILL = 3;

    public final Delegate delegate = new Delegate();
    private AdListenerAdapter listener;

    public AdManager2(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListenerAdapter listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        final AdListenerAdapter target = listener;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(() -> target.onAdFailedToLoad(ERROR_NO_FILL));
        }
    }

    /**
     * The interstitial itself; it is never loaded, so show() has nothing to show.
     */
    public static final class Delegate {
        public boolean isLoaded() {
            return false;
        }

        public void show() {
        }
    }
}
