// Stand-in for the Google Mobile Ads SDK's service registry (plain stand-in).
package unnamed;

public final class AdServices {
    public static AdClientFactory clientFactory() {
        return new AdClientFactory();
    }

    public static AdFlags flagReader() {
        return new AdFlags();
    }
}
