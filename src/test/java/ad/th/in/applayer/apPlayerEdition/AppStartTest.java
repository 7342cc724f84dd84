/*
 * Checks that app start creates apPlayerEdition.db with two Favorite_TABLE rows, row 1 holding
 * volume 10, brightness 129 and continuous 0 and row 2 start 1, and that a later onCreate keeps a
 * changed brightness and adds no third row.
 */
package ad.th.in.applayer.apPlayerEdition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.DatabaseUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppStartTest extends AppCase {

	@Test
	public void firstStartSeedsSettingsAndPlaylistRowsThatLaterStartsKeep() {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof UILApplication);
		assertTrue(app.getDatabasePath("apPlayerEdition.db").exists());
		assertEquals("10", favorite(1, "volume"));
		assertEquals("129", favorite(1, "brightness"));
		assertEquals("0", favorite(1, "continuous"));
		assertEquals("1", favorite(2, "start"));

		setFavorite(1, "brightness", "200");
		app.onCreate();
		assertEquals("200", favorite(1, "brightness"));
		assertEquals(2, DatabaseUtils.queryNumEntries(new PlayerDatabase(app).getReadableDatabase(), "Favorite_TABLE"));
	}
}
