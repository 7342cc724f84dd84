/*
 * Opens a writable and a readable handle through ContentDatabase once, in the constructor, and
 * keeps both for the object's life; insertFavorite maps its eight strings onto the eight
 * Favorite_TABLE columns and inserts one row.
 */
package ad.th.in.applayer.apPlayerEdition;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class FavoriteStore {

	private ContentDatabase helper;
	private SQLiteDatabase writableDb;
	private SQLiteDatabase readableDb;

	public FavoriteStore(Context context) {
		helper = new ContentDatabase(context);
		writableDb = helper.getWritableDatabase();
		readableDb = helper.getReadableDatabase();
	}

	public long insertFavorite(String imageID, String start, String url, String volume,
			String brightness, String continuous, String duration, String date) {
		ContentValues values = new ContentValues();
		values.put("ImageID", imageID);
		values.put("start", start);
		values.put("url", url);
		values.put("volume", volume);
		values.put("brightness", brightness);
		values.put("continuous", continuous);
		values.put("duration", duration);
		values.put("date", date);
		// insert returns the new row ID, or -1 when SQLite rejects the row, for example a second
		// row with an ImageID already present; it does not throw in that case.
		return writableDb.insert("Favorite_TABLE", null, values);
	}
	
}
