// Stand-in for the Google Mobile Ads SDK's settings service creator (plain stand-in).
package unnamed;

import android.content.Context;

public final class SettingsServiceCreator {
    public SettingsServiceCreator(AdClientFactory factory, Context context) {
    }

    public AdSettingsService create(Context context, boolean remote) {
        return new AdSettingsService();
    }
}
