/*
 * Tests how MainActivity's scan fills the grid from files written under the storage root: which
 * files appear and in what order, how a row shows duration and date, the empty-state frame, the
 * sort menu, pull-to-refresh and the storage permission flow. Each test writes files with chosen
 * modification times before or after starting the activity, then reads the rows in grid order.
 */
package ad.th.in.applayer.apPlayerEdition;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.GridView;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

public class BrowseTest extends AppCase {

	@Test
	public void listsVideosNewestFirstWithoutOtherFilesOrSkippedFolders() throws Exception {
		video("old.mp4", T0);
		// Subfolders are scanned too; 3725000 ms is 3725 s, that is 1 hour 2 minutes 5 seconds,
		// expected as "1:02:05".
		String path = video("clips/new.MOV", T0 + 2000).getPath();
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "3725000");
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DATE, "20200913T120000.000Z");
		video("notes.txt", T0 + 3000);
		// The newest file of all, but it sits in a Screenshots folder, which the scan skips;
		// notes.txt is left out for its extension.
		video("Screenshots/shot.mp4", T0 + 4000);
		String broken = video("broken.mp4", T0 - 1000).getPath();
		// The retriever throws for broken.mp4, yet the file is still listed, last as the oldest.
		ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(broken), new IllegalArgumentException());
		MainActivity activity = startMain();
		assertEquals(asList("new", "old", "broken"), rows(activity));
		assertEquals(View.GONE, activity.findViewById(R.id.frame_novideo).getVisibility());
		GridView grid = activity.findViewById(R.id.listView);
		View row = grid.getAdapter().getView(0, null, grid);
		assertEquals("1:02:05", text(row, R.id.textduration));
		assertEquals("Sep 13, 2020", text(row, R.id.textView_date));
		row = grid.getAdapter().getView(1, null, grid);
		// old.mp4 has no duration or date metadata, so its duration strip is hidden and its date
		// text is empty.
		assertEquals(View.GONE, row.findViewById(R.id.linear_duration).getVisibility());
		assertEquals("", text(row, R.id.textView_date));
	}

	@Test
	public void showsTheNoVideoFrameWhenThereAreNone() throws Exception {
		video("notes.txt", T0);
		MainActivity activity = startMain();
		assertEquals(Collections.emptyList(), rows(activity));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.frame_novideo).getVisibility());
	}

	@Test
	public void sortMenuFlipsTheOrderAndBack() throws Exception {
		video("old.mp4", T0);
		video("new.mp4", T0 + 2000);
		MainActivity activity = startMain();
		// The mylist item switches to oldest first; a second click switches back.
		shadowOf(activity).clickMenuItem(R.id.mylist);
		settle();
		assertEquals(asList("old", "new"), rows(activity));
		shadowOf(activity).clickMenuItem(R.id.mylist);
		settle();
		assertEquals(asList("new", "old"), rows(activity));
	}

	@Test
	public void pullingTheGridDownRescans() throws Exception {
		video("old.mp4", T0);
		MainActivity activity = startMain();
		video("new.mp4", T0 + 2000);
		// A 280-pixel downward drag starting near the top triggers the refresh.
		drag(activity.findViewById(R.id.swipeContainer), 100, 20, 100, 300);
		// Running only the background work, without idling the main looper, shows the grid is
		// updated only once the result reaches the main thread.
		background.runAll();
		assertEquals("the grid keeps its list until the scan hands the new one over", asList("old"), rows(activity));
		settle();
		assertEquals(asList("new", "old"), rows(activity));
	}

	@Test
	public void asksForStorageAndScansWhenGranted() throws Exception {
		// Built without the storage grant, so the activity asks for it.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
				shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
		video("new.mp4", T0);
		String[] asked = { Manifest.permission.READ_EXTERNAL_STORAGE };
		// A denied answer must not list new.mp4; below, a granted answer, with the permission
		// actually held, scans and lists it.
		activity.onRequestPermissionsResult(1, asked, new int[] { PackageManager.PERMISSION_DENIED });
		settle();
		assertEquals(Collections.emptyList(), rows(activity));
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
		activity.onRequestPermissionsResult(1, asked, new int[] { PackageManager.PERMISSION_GRANTED });
		settle();
		assertEquals(asList("new"), rows(activity));
	}
}
