// Stand-in for the Google Mobile Ads SDK's feature flag (plain stand-in: holds its default).
package unnamed;

public final class FeatureFlag<T> {
    final T value;

    FeatureFlag(T value) {
        this.value = value;
    }
}
