/*
 * Tests that tapping a grid cell opens Playactivity on that file, and that the player follows row
 * 1's brightness and continuous settings and row 2's playlist. The completion listener is called
 * directly through the VideoView shadow to simulate the end of playback.
 */
package ad.th.in.applayer.apPlayerEdition;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.VideoView;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowVideoView;

public class PlayTest extends AppCase {

	private Playactivity tap(MainActivity activity, int position) {
		GridView grid = activity.findViewById(R.id.listView);
		// next() checks that the started intent targets Playactivity and builds that activity from
		// it.
		grid.performItemClick(grid.getChildAt(position), position, 0);
		return next(activity, Playactivity.class);
	}

	private static ShadowVideoView player(Playactivity player) {
		return shadowOf((VideoView) player.findViewById(R.id.videoView));
	}

	@Test
	public void tapOnAVideoPlaysItInThePlayer() throws Exception {
		File clip = video("clip.one.mp4", T0);
		Playactivity player = tap(startMain(), 0);
		assertEquals(clip.getPath(), player(player).getVideoPath());
		assertEquals(ShadowVideoView.START, player(player).getCurrentVideoState());
		// The expected title drops everything from the first dot, so clip.one.mp4 shows as "clip".
		assertEquals("clip", player.getTitle().toString());
	}

	@Test
	public void playerTakesBrightnessAndPlaysNextOnlyWithPlayNextOn() throws Exception {
		File newer = video("newer.mp4", T0 + 1000);
		File older = video("older.mp4", T0);
		// 51 / 255 = 0.2, the window brightness expected below.
		setFavorite(1, "brightness", "51");
		setFavorite(1, "continuous", "1");
		MainActivity activity = startMain();
		Playactivity player = tap(activity, 0);
		assertEquals(0.2f, player.getWindow().getAttributes().screenBrightness, 0.001f);
		player(player).getOnCompletionListener().onCompletion(null);
		assertEquals(older.getPath(), player(player).getVideoPath());
		// older is the last playlist entry, so a second completion finds no next path and keeps
		// it.
		player(player).getOnCompletionListener().onCompletion(null);
		assertEquals(older.getPath(), player(player).getVideoPath());

		// With continuous at "0", completion leaves the newer file in place.
		setFavorite(1, "continuous", "0");
		player = tap(activity, 0);
		player(player).getOnCompletionListener().onCompletion(null);
		assertEquals(newer.getPath(), player(player).getVideoPath());
	}

	@Test
	public void playlistRowHoldsTheGridPathsInOrderAndBackBlanksIt() throws Exception {
		File older = video("older.mp4", T0);
		File newer = video("newer.mp4", T0 + 1000);
		setFavorite(2, "url", "/gone/from/an/earlier/run.mp4");
		MainActivity activity = startMain();
		// The stale path is replaced by the grid's paths, newest first, each preceded by a comma.
		assertEquals("," + newer.getPath() + "," + older.getPath(), favorite(2, "url"));
		activity.onBackPressed();
		// Back blanks the playlist row.
		assertEquals("", favorite(2, "url"));
	}
}
