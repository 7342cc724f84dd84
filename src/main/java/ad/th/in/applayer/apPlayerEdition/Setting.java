/*
 * Settings screen that keeps its controls hidden behind a progress bar until LoadFavoriteTask
 * reads Favorite_TABLE row 1 on a background thread; that task also creates dbHelper, which every
 * later database write uses. Once loaded, the two seek bars apply volume to the music stream and
 * write volume and brightness back to row 1 on each change. One button toggles the continuous flag
 * through UpdateContinuousTask and another runs ClearCacheTask. If row 1 cannot be read, an error
 * toast shows and the screen closes.
 */
package ad.th.in.applayer.apPlayerEdition;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.a.a.e_2;

public class Setting extends Activity {
	
	private LinearLayout settingLayout;
	private CheckBox continuousCheckBox;
	/**
	 * database, dbHelper and cursor are assigned on LoadFavoriteTask's background thread; until
	 * that has run, dbHelper is null and each write below throws inside its try, so the failure is
	 * only logged, or for the continuous flag, reverted.
	 */
	SQLiteDatabase database;
	PlayerDatabase dbHelper;
	Cursor cursor;
	private String imageId;
	private String start;
	private String url;
	private String volumeText;
	private String brightnessText;
	private String continuous;
	private String duration;
	private String date;
	private ProgressBar progressBar;
	private Boolean isContinuous;
	/**
	 * Set by UpdateContinuousTask in the background and read in its onPostExecute to decide
	 * whether to undo the checkbox flip.
	 */
	private Boolean continuousSaved;
	
	private SeekBar volumeSeekBar;
	private TextView volumeLabel;
	/**
	 * Last volume and brightness progress, kept so that each seek bar's write can also store the
	 * other bar's current value.
	 */
	private int volume;
	
	private SeekBar brightnessSeekBar;
	private TextView brightnessLabel;
	private int brightness;

	/**
	 * Sets the music stream volume.
	 * 
	 * @param volume
	 */
	public void setVolume(int volume) {
		try {
			AudioManager audioManager = (AudioManager) getApplicationContext()
					.getSystemService(Context.AUDIO_SERVICE);
			// The progress value is used directly as the stream volume index, and flags 0 shows no
			// system volume UI; any failure, such as a missing audio service, is only logged.
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
		} catch (Exception e) {
			Log.e("setVolume", "setVolume ERROR " + e.toString());
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean bReturn = false;

		switch (item.getItemId()) {
		// The action bar's home button closes the screen; other items go to the default handling.
		case android.R.id.home:
			finish();
			bReturn = true;
			break;
		default:
			bReturn = super.onOptionsItemSelected(item);
		}

		return bReturn;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		
		continuousCheckBox = (CheckBox)findViewById(R.id.checkBox1);
		
		//get favorite
		new LoadFavoriteTask().execute((Void) null);
		
		// LoadFavoriteTask has only been started above; its onPostExecute runs on the main thread
		// after onCreate returns, so the views looked up here are set by the time it uses them.
		settingLayout = (LinearLayout)findViewById(R.id.linear_setting);
		// Stays hidden until the row loads; onPostExecute then shows it and hides the progress
		// bar.
		settingLayout.setVisibility(LinearLayout.GONE);
		
		progressBar = (ProgressBar)findViewById(R.id.progressBar1);
		
		volumeSeekBar = (SeekBar)findViewById(R.id.seekBar_volume);
		volumeLabel = (TextView)findViewById(R.id.text_volume);
		
		brightnessSeekBar = (SeekBar)findViewById(R.id.seekBar_brightness);
		brightnessLabel = (TextView)findViewById(R.id.text_brightness);
		
		volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				Log.w("SeekBar Volume", "Screen Volume : " + Integer.toString(progress));
				String text = String.valueOf(progress);
				volumeLabel.setText("volume " + text);
				// Runs for user drags and also for setProgress calls that change the value, so
				// loading the saved value applies it to the stream and rewrites the row as well.
				setVolume(progress);
				volume = progress;
				
				//update favorite
				try {
					SQLiteDatabase db = dbHelper.getWritableDatabase();
					ContentValues values = new ContentValues();
					values.put("volume", volume);
					values.put("brightness", brightness);
					// Each change is written synchronously on the main thread to row 1, the row
					// UILApplication seeds, and the database is closed again every time.
					db.update("Favorite_TABLE", values, "ImageID = ?",
							new String[] { String.valueOf(1) });
					db.close();
				} catch (Exception e) {
					Log.e("Setting",
							"Update ERROR ====> " + e.toString());
				}
			}
		});
		
		brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				Log.w("SeekBar Volume", "Screen Volume : " + Integer.toString(progress));
				// The label scales progress by 30/255 with integer division, so the seeded 129
				// gives 3870 / 255 = 15.
				String text = String.valueOf(progress*30/255);
				brightnessLabel.setText("brightness " + text);
				brightness = progress;
				
				//update favorite
				try {
					SQLiteDatabase db = dbHelper.getWritableDatabase();
					ContentValues values = new ContentValues();
					values.put("volume", volume);
					values.put("brightness", brightness);
					db.update("Favorite_TABLE", values, "ImageID = ?",
							new String[] { String.valueOf(1) });
					db.close();
				} catch (Exception e) {
					Log.e("Setting",
							"Update ERROR ====> " + e.toString());
				}
			}
		});
		
		TextView textVersion = (TextView)findViewById(R.id.version);
		String version = "version ";
		try {
			// The versionName of this package is appended; if the lookup fails, the label reads
			// just version.
			version += getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0 ).versionName;
		} catch (Exception e) {
			e.toString();
			version = "version";
		}
		
		textVersion.setText(version);
		
		
		Button playNextButton = (Button)findViewById(R.id.button1);
		playNextButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The checkbox flips first and the new state is saved as 1 or 0;
				// UpdateContinuousTask flips it back if the write fails.
				if (continuousCheckBox.isChecked()) {
					continuousCheckBox.setChecked(false);
					new UpdateContinuousTask().execute(String.valueOf(0));
				}else{
					continuousCheckBox.setChecked(true);
					new UpdateContinuousTask().execute(String.valueOf(1));
				}
			}
		});
		
		Button clearCacheButton = (Button)findViewById(R.id.button2);
		clearCacheButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				new ClearCacheTask().execute((Void) null);
			}
		});

	}

	private class UpdateContinuousTask extends AsyncTask<String, Integer, String> {

		protected void onPreExecute() {
		
		}

		@Override
		protected String doInBackground(String... value) {

			try {
				SQLiteDatabase db = dbHelper.getWritableDatabase();
				ContentValues values = new ContentValues();
				values.put("continuous", value[0]);
				db.update("Favorite_TABLE", values, "ImageID = ?",
						new String[] { String.valueOf(1) });
				db.close();

				Log.e("Setting Table", "Update Table continuous = " + value[0]);
				continuousSaved = true;
			} catch (Exception e) {
				Log.e("Setting Table", "Update Table continuous ====> " + e.toString());
				continuousSaved = false;
			}
				
			return null;
		}
		
		protected void onProgressUpdate(Integer... progress) {
			
		}

		protected void onPostExecute(String result) {
			
			// On failure the checkbox goes back to the state that is still stored.
			if (!continuousSaved) {
				Toast.makeText(getApplicationContext(), getString(R.string.setplaynexterror), Toast.LENGTH_SHORT).show();
				continuousCheckBox.setChecked(!continuousCheckBox.isChecked());
			}
		}
	}
	
	private class LoadFavoriteTask extends AsyncTask<Void, Integer, String> {

		protected void onPreExecute() {
		
		}

		@Override
		protected String doInBackground(Void... arg) {

			String[] resultArr = null;

			try {
				dbHelper = new PlayerDatabase(Setting.this);
				database = dbHelper.getWritableDatabase();
				// Selects every column of the row whose ImageID is 1; the eight columns come back
				// in table order, so indexes 0 to 7 are ImageID, start, url, volume, brightness,
				// continuous, duration and date.
				cursor = database.query("Favorite_TABLE",
						new String[] { "*" }, "ImageID=?", new String[] { String.valueOf(1) },
						null, null, null, null);

				if (cursor != null) {
					if (cursor.moveToFirst()) {
						// Sized by the column count, which is eight for this table, so the fixed
						// indexes 0 to 7 fill it.
						resultArr = new String[cursor.getColumnCount()];
						resultArr[0] = cursor.getString(0);
						resultArr[1] = cursor.getString(1);
						resultArr[2] = cursor.getString(2);
						resultArr[3] = cursor.getString(3);
						resultArr[4] = cursor.getString(4);
						resultArr[5] = cursor.getString(5);
						resultArr[6] = cursor.getString(6);
						resultArr[7] = cursor.getString(7);
					}
				}

				// With no row, resultArr is null, this throws, and every field stays null; the
				// catch logs and closes, and onPostExecute closes the screen.
				imageId = resultArr[0];
				start = resultArr[1];
				url = resultArr[2];
				volumeText = resultArr[3];
				brightnessText = resultArr[4];
				continuous = resultArr[5];
				duration = resultArr[6];
				date = resultArr[7];

				cursor.close();
				database.close();
			} catch (Exception e) {
				Log.e("GetJSON", "Favorite Null ");
				if (cursor != null) cursor.close();
				if (database != null) database.close();
			}

			return null;
		}
		
		protected void onProgressUpdate(Integer... progress) {
			
		}

		protected void onPostExecute(String result) {
			Log.w("chack_favorite", "volume = "+volumeText);
			Log.w("chack_favorite", "brightness = "+brightnessText);
			Log.w("chack_favorite", "continuous = "+continuous);
			
			// continuous stays null whenever the load failed, so it signals that the settingerror
			// toast should show and the screen should close.
			if (continuous == null) {
				Toast.makeText(getApplicationContext(), getString(R.string.settingerror), Toast.LENGTH_SHORT).show();
				finish();
				return;
			}
			if (continuous.equals("1")) {
				continuousCheckBox.setChecked(true);
				isContinuous = true;
			}else{
				continuousCheckBox.setChecked(false);
				isContinuous = false;
			}
			
			settingLayout.setVisibility(LinearLayout.VISIBLE);
			progressBar.setVisibility(ProgressBar.GONE);
			
			// Stored values are text and must parse as integers, or NumberFormatException is
			// thrown here on the main thread; the seeded row holds 10 and 129.
			int volumeAll = Integer.parseInt(volumeText);
			volumeSeekBar.setProgress(volumeAll);
			volumeLabel.setText("volume "+ volumeText);
			volume = volumeAll;
			
			int brightnessAll = Integer.parseInt(brightnessText);
			brightnessSeekBar.setProgress(brightnessAll);
			String text = String.valueOf(brightnessAll*30/255);
			brightnessLabel.setText("brightness " + text);
			brightness = brightnessAll;
			
		}

	}
	
	private class ClearCacheTask extends AsyncTask<Void, Integer, String> {

		@Override
		protected void onPreExecute() {
			
		}

		@Override
		protected String doInBackground(Void... arg0) {
			try {
				// Runs off the main thread; any exception is only logged, and onPostExecute shows
				// the deletecache toast in either case.
				e_2.a(Setting.this).f();
			} catch (Exception e) {
				Log.e("Glide", "clearMemory " + e.toString());
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			
		}

		@Override
		protected void onPostExecute(String result) {
			Toast.makeText(getApplicationContext(), getString(R.string.deletecache), Toast.LENGTH_SHORT).show();
		}
		
	}

}
