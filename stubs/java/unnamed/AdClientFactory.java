// Stand-in for the Google Mobile Ads SDK's client factory (plain stand-in).
package unnamed;

public final class AdClientFactory {
}
