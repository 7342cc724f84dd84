/*
 * Opens the SQLite file apPlayerEdition.db at schema version 2 and defines four tables, each keyed
 * by an integer ImageID with text columns for the rest. On a version change it drops all four
 * tables and recreates them, so every stored row is lost, including the Favorite_TABLE settings
 * rows.
 */
package ad.th.in.applayer.apPlayerEdition;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ContentDatabase extends SQLiteOpenHelper {
	
	public ContentDatabase(Context context) {  
        super(context, "apPlayerEdition.db", null, 2);  
    }  
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table MovieHD_TABLE (ImageID integer primary key, user text, pass text, email text, state text, expdate text, online text,date text);");
		db.execSQL("create table Favorite_TABLE (ImageID integer primary key, start text, url text, volume text, brightness text, continuous text, duration text, date text);");
		db.execSQL("create table Watch_TABLE (ImageID integer primary key, imagepath text, url text, views text, name text, trailer text, sd text, picture text, online text, date text);");
		db.execSQL("create table Sarech_TABLE (ImageID integer primary key, name text, banner text);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Plain DROP TABLE without IF EXISTS throws if a table is absent, which ends the upgrade
		// before onCreate runs.
		db.execSQL("DROP TABLE MovieHD_TABLE");
		db.execSQL("DROP TABLE Favorite_TABLE");
		db.execSQL("DROP TABLE Watch_TABLE");
		db.execSQL("DROP TABLE Sarech_TABLE");
		
		onCreate(db);
	}

}
