package ad.th.in.applayer.apPlayerEdition;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The app as its manifest joins it under Robolectric, with AsyncTask work run on demand and
 * videos put in the storage root that the app's scan finds.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {

	static final long T0 = 1_600_000_000_000L;
	final PausedExecutorService background = new PausedExecutorService();
	/** The root that the scan cuts from the app's external files dir. */
	final File root = new File(RuntimeEnvironment.getApplication().getExternalFilesDirs(null)[0].getPath()
			.split("Android/data")[0]);

	@Before
	public void runTasksOnDemand() {
		ShadowPausedAsyncTask.overrideExecutor(background);
	}

	/** Runs background work and the main looper's delayed steps until no background work is left. */
	static void settle(PausedExecutorService background) {
		do {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		} while (background.runAll() > 0);
	}

	void settle() {
		settle(background);
	}

	File video(String name, long modified) throws IOException {
		File file = new File(root, name);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(name.getBytes());
		}
		file.setLastModified(modified);
		return file;
	}

	MainActivity startMain() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		return activity;
	}

	/** The names that the grid's rows show, in grid order. */
	static List<String> rows(Activity activity) {
		GridView grid = activity.findViewById(R.id.listView);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			names.add(text(grid.getAdapter().getView(i, null, grid), R.id.textName));
		}
		return names;
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** A finger pressed at one point, moved to another and lifted there. */
	static void drag(View view, float fromX, float fromY, float toX, float toY) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, toX, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, toX, toY, 0));
	}

	/** Starts the activity that from asked for last, checking its class. */
	<T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static String favorite(int imageId, String column) {
		SQLiteDatabase db = new PlayerDatabase(RuntimeEnvironment.getApplication()).getReadableDatabase();
		Cursor cursor = db.query("Favorite_TABLE", new String[] { column }, "ImageID=?",
				new String[] { String.valueOf(imageId) }, null, null, null);
		String value = cursor.moveToFirst() ? cursor.getString(0) : null;
		cursor.close();
		return value;
	}

	static void setFavorite(int imageId, String column, String value) {
		SQLiteDatabase db = new PlayerDatabase(RuntimeEnvironment.getApplication()).getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(column, value);
		db.update("Favorite_TABLE", values, "ImageID=?", new String[] { String.valueOf(imageId) });
	}
}
