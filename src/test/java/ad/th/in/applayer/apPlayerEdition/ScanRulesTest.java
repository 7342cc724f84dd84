/*
 * Pins the scan's rules: which extensions count as video, which folders are pruned with everything
 * below them, the CAMERA and DOWNLOAD path filters, and the roots
 * MainActivity.getStorageDirsFallback derives from environment variables. The environment is
 * edited in place through reflection, and each variable touched is restored after the test from
 * the value saved on its first change.
 */
package ad.th.in.applayer.apPlayerEdition;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

public class ScanRulesTest extends AppCase {

	private static final String[] VARIABLES = { "EXTERNAL_STORAGE", "SECONDARY_STORAGE", "EMULATED_STORAGE_TARGET" };
	private final Map<String, String> saved = new HashMap<>();

	@Test
	public void onlyKnownVideoExtensionsAreListed() throws Exception {
		// Spellings matter: mp4, mov, avi and 3gp pass in lower and upper case, the MPEG, DAT and
		// VOB forms only in upper case, and XviD as written; so Mp4, mpeg and dat are left out
		// below, as are mkv and a .txt suffix.
		String[] kept = { "a.mp4", "b.MP4", "c.mov", "d.MOV", "e.avi", "f.AVI", "g.3gp", "h.3GP", "i.MPEG",
				"j.MPEG-1", "k.MPEG-2", "l.DAT", "m.VOB", "n.XviD" };
		for (String name : kept) {
			video(name, T0);
		}
		for (String name : new String[] { "o.mkv", "p.Mp4", "q.mp4.txt", "r.mpeg", "s.dat" }) {
			video(name, T0);
		}
		// Compared as sets because every file shares the time T0, so their order is not pinned.
		assertEquals(names("a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n"), new HashSet<>(rows(startMain())));
	}

	@Test
	public void excludedFoldersAreSkippedWithEverythingBelowThem() throws Exception {
		String[] skipped = { "Android", "chartboost", ".android", ".facebook_cache", "Facebook Messenger",
				"Screenshots", "UnityAdsVideoCache", "com.facebook.orca", "DCIM/MyScreenshots" };
		for (String folder : skipped) {
			video(folder + "/deep/x.mp4", T0);
		}
		// The test expects DCIM/MyScreenshots to be pruned while DCIM/Screenshots2 is kept.
		video("DCIM/Screenshots2/kept.mp4", T0);
		assertEquals(asList("kept"), rows(startMain()));
	}

	@Test
	public void folderFiltersKeepMatchingPathsOnly() throws Exception {
		video("DCIM/Camera/cam.mp4", T0);
		video("Download/down.mp4", T0 + 1000);
		video("Movies/camera/other.mp4", T0 + 2000);
		MainActivity activity = startMain();
		// filterType is set directly and loadFiles rescans; Movies/camera/other.mp4 must not pass
		// the CAMERA filter.
		activity.filterType = "CAMERA";
		activity.loadFiles();
		settle();
		assertEquals(asList("cam"), rows(activity));
		activity.filterType = "DOWNLOAD";
		activity.loadFiles();
		settle();
		assertEquals(asList("down"), rows(activity));
	}

	@Test
	public void fallbackRootsFollowTheStorageVariables() throws Exception {
		for (String name : VARIABLES) {
			setEnv(name, null);
		}
		// With none of the three variables set, the only fallback root is /storage/sdcard0.
		assertEquals(names("/storage/sdcard0"), names(MainActivity.getStorageDirsFallback()));
		setEnv("EXTERNAL_STORAGE", "/mnt/videos");
		// SECONDARY_STORAGE is split on colons into separate roots.
		setEnv("SECONDARY_STORAGE", "/mnt/card1:/mnt/card2");
		assertEquals(names("/mnt/videos", "/mnt/card1", "/mnt/card2"), names(MainActivity.getStorageDirsFallback()));

		setEnv("EMULATED_STORAGE_TARGET", "/storage/emulated");
		setEnv("SECONDARY_STORAGE", null);
		// With EMULATED_STORAGE_TARGET set, the external directory's last segment is appended when
		// it is "0" but not when it is "primary".
		ShadowEnvironment.setExternalStorageDirectory(root.toPath().resolve("0"));
		assertEquals(names("/storage/emulated/0"), names(MainActivity.getStorageDirsFallback()));
		ShadowEnvironment.setExternalStorageDirectory(root.toPath().resolve("primary"));
		assertEquals(names("/storage/emulated"), names(MainActivity.getStorageDirsFallback()));
	}

	private static Set<String> names(String... names) {
		return new HashSet<>(asList(names));
	}

	@SuppressWarnings("unchecked")
	private void setEnv(String name, String value) throws Exception {
		Map<String, String> env = System.getenv();
		// System.getenv() returns a read-only view, so its backing map, held in the field m, is
		// written instead.
		Field field = env.getClass().getDeclaredField("m");
		field.setAccessible(true);
		Map<String, String> writable = (Map<String, String>) field.get(env);
		// Only the first value seen is saved, so several changes in one test still restore the
		// value from before the test.
		if (!saved.containsKey(name)) {
			saved.put(name, writable.get(name));
		}
		if (value == null) {
			// A null value removes the variable.
			writable.remove(name);
		} else {
			writable.put(name, value);
		}
	}

	@After
	public void restoreEnv() throws Exception {
		for (String name : VARIABLES) {
			// A variable saved as absent is removed again, since setEnv treats null as removal.
			if (saved.containsKey(name)) {
				setEnv(name, saved.get(name));
			}
		}
	}
}
