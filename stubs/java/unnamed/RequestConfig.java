// Stand-in for the Google Mobile Ads SDK's request configuration (plain stand-in).
package unnamed;

/**
 * -1 means unspecified.
 */
public final class RequestConfig {
    public int childDirectedTreatment = -1;
    public int underAgeOfConsent = -1;
}
