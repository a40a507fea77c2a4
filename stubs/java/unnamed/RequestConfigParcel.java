// Stand-in for the Google Mobile Ads SDK's parcel of a request configuration (plain stand-in).
package unnamed;

public final class RequestConfigParcel {
    public RequestConfigParcel(RequestConfig config) {
    }
}
