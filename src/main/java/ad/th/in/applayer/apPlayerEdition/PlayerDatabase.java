/*
 * Defines the same apPlayerEdition.db file, version and four-table schema as ContentDatabase, and
 * logs after the tables are created. Both helpers open the one file, so whichever opens it first
 * creates the tables. A version change drops and recreates all four tables, losing stored rows.
 * Setting reads and writes Favorite_TABLE row 1 through this class.
 */
package ad.th.in.applayer.apPlayerEdition;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class PlayerDatabase extends SQLiteOpenHelper {
	
	public PlayerDatabase(Context context) {  
        super(context, "apPlayerEdition.db", null, 2);  
    }  
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table MovieHD_TABLE (ImageID integer primary key, user text, pass text, email text, state text, expdate text, online text,date text);");
		db.execSQL("create table Favorite_TABLE (ImageID integer primary key, start text, url text, volume text, brightness text, continuous text, duration text, date text);");
		db.execSQL("create table Watch_TABLE (ImageID integer primary key, imagepath text, url text, views text, name text, trailer text, sd text, picture text, online text, date text);");
		db.execSQL("create table Sarech_TABLE (ImageID integer primary key, name text, banner text);");
		Log.d("CREATE TABLE", "Create Table Successfully.");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE MovieHD_TABLE");
		db.execSQL("DROP TABLE Favorite_TABLE");
		db.execSQL("DROP TABLE Watch_TABLE");
		db.execSQL("DROP TABLE Sarech_TABLE");
		
		// Recreation happens only after every drop succeeds.
		onCreate(db);
	}

}
