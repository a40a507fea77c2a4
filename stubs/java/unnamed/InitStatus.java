// Stand-in for the Google Mobile Ads SDK's initialization status (plain stand-in).
package unnamed;

/**
 * Marks the ad setup as initialized.
 */
public final class InitStatus {
    public InitStatus(MobileAdsSetup setup) {
    }
}
