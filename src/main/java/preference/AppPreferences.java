package preference;

import android.content.SharedPreferences;

/**
 * The app's preferences ("space_host_setting"), set up by SpaceApplication.onCreate.
 */
public final class AppPreferences {
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;

    private AppPreferences() {
    }
}
