// Stand-in for the Google Mobile Ads SDK's startup entry point (plain stand-in: nothing to start).
package unnamed;

import android.content.Context;

public final class AdSdkBootstrap {
    private static final AdSdkBootstrap INSTANCE = new AdSdkBootstrap();

    public static AdSdkBootstrap getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, String appId) {
    }
}
