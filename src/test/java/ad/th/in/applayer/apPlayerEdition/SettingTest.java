/*
 * Tests the Setting screen opened from MainActivity's menu: it shows row 1 of Favorite_TABLE, sets
 * the music stream volume and saves it, saves brightness, toggles play-next, reports a missing row
 * or table, and empties Glide's image disk cache. open() starts the main screen, clicks the
 * setting item, builds the Setting activity that was started and settles.
 */
package ad.th.in.applayer.apPlayerEdition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SettingTest extends AppCase {

	private Setting open() {
		MainActivity main = startMain();
		shadowOf(main).clickMenuItem(R.id.setting);
		Setting setting = next(main, Setting.class);
		settle();
		return setting;
	}

	private static String text(Setting setting, int id) {
		return ((TextView) setting.findViewById(id)).getText().toString();
	}

	@Test
	public void settingsLoadRowOneAndSaveVolumeBrightnessAndPlayNext() {
		Setting setting = open();
		assertEquals(View.VISIBLE, setting.findViewById(R.id.linear_setting).getVisibility());
		// Seeded volume 10 shows as is, while seeded brightness 129 is labelled 15, and 255 is
		// labelled 30 below.
		assertEquals("volume 10", text(setting, R.id.text_volume));
		assertEquals("brightness 15", text(setting, R.id.text_brightness));
		assertEquals("version 1.0", text(setting, R.id.version));

		((SeekBar) setting.findViewById(R.id.seekBar_volume)).setProgress(7);
		AudioManager audio = (AudioManager) setting.getSystemService(Context.AUDIO_SERVICE);
		// Moving the volume bar sets the music stream and saves the new value to row 1.
		assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals("7", favorite(1, "volume"));
		((SeekBar) setting.findViewById(R.id.seekBar_brightness)).setProgress(255);
		assertEquals("brightness 30", text(setting, R.id.text_brightness));
		assertEquals("255", favorite(1, "brightness"));

		CheckBox box = setting.findViewById(R.id.checkBox1);
		// Each button1 click flips the checkbox and writes "1" or "0" to continuous.
		setting.findViewById(R.id.button1).performClick();
		settle();
		assertTrue(box.isChecked());
		assertEquals("1", favorite(1, "continuous"));
		setting.findViewById(R.id.button1).performClick();
		settle();
		assertFalse(box.isChecked());
		assertEquals("0", favorite(1, "continuous"));
	}

	@Test
	public void aPlayNextThatCannotBeSavedWarnsAndUnchecks() {
		Setting setting = open();
		// With the table dropped the save fails, so the box must be unchecked and the
		// setplaynexterror toast shown.
		new PlayerDatabase(setting).getWritableDatabase().execSQL("DROP TABLE Favorite_TABLE");
		setting.findViewById(R.id.button1).performClick();
		settle();
		assertFalse(((CheckBox) setting.findViewById(R.id.checkBox1)).isChecked());
		assertEquals(setting.getString(R.string.setplaynexterror), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void settingsWithoutTheirRowCloseWithAMessage() {
		// Without row 1 the screen shows settingerror and finishes.
		new PlayerDatabase(RuntimeEnvironment.getApplication()).getWritableDatabase()
				.delete("Favorite_TABLE", "ImageID=?", new String[] { "1" });
		Setting setting = open();
		assertEquals(setting.getString(R.string.settingerror), ShadowToast.getTextOfLatestToast());
		assertTrue(setting.isFinishing());
	}

	@Test
	public void clearCacheEmptiesTheImageDiskCacheAndSaysSo() throws Exception {
		// Glide keeps its instance and disk cache once per process, which Robolectric shares
		// between tests: this test's process starts without them.
		for (Field field : new Field[] { Glide.class.getDeclaredField("glide"),
				DiskLruCacheWrapper.class.getDeclaredField("wrapper") }) {
			field.setAccessible(true);
			field.set(null, null);
		}
		// image_manager_disk_cache is Glide's default internal disk cache folder, so a file here
		// counts as a cached entry.
		File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache/entry");
		cached.getParentFile().mkdirs();
		assertTrue(cached.createNewFile());
		Setting setting = open();
		setting.findViewById(R.id.button2).performClick();
		// settle drains background work and the looper, so the clear and its toast are done before
		// the file is checked.
		settle();
		assertFalse(cached.exists());
		assertEquals(setting.getString(R.string.deletecache), ShadowToast.getTextOfLatestToast());
	}
}
