/*
 * Application class that builds the tracker object lazily and, at each process start, tries to
 * seed Favorite_TABLE rows 1 and 2 with default settings through FavoriteStore.
 */
package ad.th.in.applayer.apPlayerEdition;

import android.app.Application;
import android.util.Log;

import com.google.android.gms.analytics.h;

public class UILApplication extends Application {

	private h tracker;

	public synchronized h getTracker() {
		// synchronized makes concurrent first calls build it only once; later calls return the
		// same instance.
		if (tracker == null) {
			com.google.android.gms.analytics.d analytics = com.google.android.gms.analytics.d.a(this);
			tracker = analytics.a(R.xml.tracker_config);
		}
		return tracker;
	}
	
	private FavoriteStore favoriteStore;
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		favoriteStore = new FavoriteStore(this);
		
		long result;
		
		//insert table 1
		try {
			// Once the row exists, insert returns -1 and the saved settings stay untouched;
			// Setting reads and updates row 1.
			result = favoriteStore.insertFavorite("1", "0", "0", "10", "129", "0", "0", "0");
			Log.i("Create Table 1", "insert table 1 = " + result);
		} catch (Exception e) {
			Log.e("ERROR insertValue",
					"Insert ERROR ======>>>> " + e.toString());
		}
		
		//insert table 2
		try {
			result = favoriteStore.insertFavorite("2", "1", "0", "10", "0", "0", "0", "0");
			Log.i("Create Table 2", "insert table 2= " + result);
		} catch (Exception e) {
			Log.e("ERROR insertValue",
					"Insert ERROR ======>>>> " + e.toString());
		}
	}
}
