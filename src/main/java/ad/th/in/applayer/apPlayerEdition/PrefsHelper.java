package ad.th.in.applayer.apPlayerEdition;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the app's stored preferences.
 */
public class PrefsHelper {

	private SharedPreferences prefs;

	public PrefsHelper(Context context) {
		prefs = context.getSharedPreferences("apPlayerEdition", Context.MODE_PRIVATE);
	}

	/**
	 * The stored ads flag; true while it was never set.
	 */
	public Boolean isAdsEnabled() {
		return prefs.getBoolean("ads_enabled", true);
	}
}
