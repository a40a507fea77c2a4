// Stand-in for the Google Mobile Ads SDK's ad listener: every callback does nothing by default.
package unnamed;

public abstract class AdListenerAdapter {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
