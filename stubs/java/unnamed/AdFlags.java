// Stand-in for the Google Mobile Ads SDK's feature flags (plain stand-in: defaults only).
package unnamed;

import android.content.Context;

public final class AdFlags {
    public static final FeatureFlag<Boolean> initEnabled = new FeatureFlag<>(true);

    public static void load(Context context) {
    }

    public <T> T get(FeatureFlag<T> flag) {
        return flag.value;
    }
}
