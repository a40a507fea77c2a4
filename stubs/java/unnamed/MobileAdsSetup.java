// Stand-in for the Google Mobile Ads SDK's settings manager (plain stand-in: no ads are served).
package unnamed;

import android.content.Context;

/**
 * Process-wide ad setup that Splash_Activity runs once under LOCK. It counts as ready once the
 * settings service has run its completion callback.
 */
public final class MobileAdsSetup {
    public static final Object LOCK = new Object();
    private static MobileAdsSetup instance;

    public AdSettingsService service;
    public final RequestConfig requestConfig = new RequestConfig();
    public InitStatus initStatus;

    public static MobileAdsSetup getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new MobileAdsSetup();
            }
            return instance;
        }
    }

    public void onInitialized(Context context) {
        initStatus = new InitStatus(this);
    }

    public boolean isReady() {
        return initStatus != null;
    }
}
