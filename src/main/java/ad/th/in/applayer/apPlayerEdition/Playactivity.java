package ad.th.in.applayer.apPlayerEdition;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import java.util.Arrays;
import java.util.List;

/**
 * Plays the extra file_url. Brightness comes from row ImageID 1 of Favorite_TABLE; when its
 * continuous flag is "1", the path after the current one in row ImageID 2's url plays next.
 */
public class Playactivity extends Activity {

	private VideoView videoView;
	private String fileUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play);
		setTitle(getIntent().getStringExtra("title"));
		fileUrl = getIntent().getStringExtra("file_url");

		try {
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.screenBrightness = Integer.parseInt(readFavorite(1, "brightness")) / 255f;
			getWindow().setAttributes(params);
		} catch (Exception e) {
			Log.e("Playactivity", "brightness ERROR " + e.toString());
		}

		videoView = (VideoView) findViewById(R.id.videoView);
		videoView.setMediaController(new MediaController(this));
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				if (!"1".equals(readFavorite(1, "continuous"))) {
					return;
				}
				// The playlist is the comma-joined list of the grid's paths kept by MainActivity.
				List<String> playlist = Arrays.asList(String.valueOf(readFavorite(2, "url")).split(","));
				int next = playlist.indexOf(fileUrl) + 1;
				if (next > 0 && next < playlist.size()) {
					play(playlist.get(next));
				}
			}
		});
		play(fileUrl);
	}

	private void play(String path) {
		fileUrl = path;
		videoView.setVideoPath(path);
		videoView.start();
	}

	/**
	 * One column of a Favorite_TABLE row, or null when the row is missing.
	 */
	private String readFavorite(int imageId, String column) {
		PlayerDatabase dbHelper = new PlayerDatabase(this);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query("Favorite_TABLE", new String[] { column }, "ImageID=?",
				new String[] { String.valueOf(imageId) }, null, null, null);
		String value = cursor.moveToFirst() ? cursor.getString(0) : null;
		cursor.close();
		db.close();
		return value;
	}
}
