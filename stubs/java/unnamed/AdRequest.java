// Stand-in for the Google Mobile Ads SDK's ad request and its builder (plain stand-in).
package unnamed;

public final class AdRequest {
    public static final class AdRequestBuilder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
