/*
 * Drives the long-press action panel of MainActivity's grid against one file, clip.mp4, whose
 * metadata comes from Robolectric's media retriever shadow. Setup writes the file, pads it to a
 * known length, registers its metadata, starts the main screen and long-presses the first grid
 * cell, so each test begins with the panel open on clip. The helpers press a panel button and take
 * the dialog it opened, click a dialog button, and read a dialog's text. Each helper ends with
 * settle, so queued AsyncTask work and delayed main-looper steps have run before anything is
 * asserted.
 */
package ad.th.in.applayer.apPlayerEdition;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

public class ActionPanelTest extends AppCase {

	private File clip;
	private MainActivity activity;

	@Before
	public void longPressAVideo() throws Exception {
		clip = video("clip.mp4", T0);
		try (RandomAccessFile file = new RandomAccessFile(clip, "rw")) {
			// 1572864 bytes is 1.5 × 1048576, which the info dialog is expected to show as "1.50
			// Mb".
			file.setLength(1572864);
		}
		String path = clip.getPath();
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DATE, "20230115T101010.000Z");
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1920");
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1080");
		// 4194304 is 4 × 1048576, expected as "4 Mbits/sec"; the 1920 and 1080 above are expected
		// joined as "1920x1080".
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_BITRATE, "4194304");
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_MIMETYPE, "video/mp4");
		// 65000 ms is 1 minute 5 seconds, expected as "01:05".
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");
		activity = startMain();
		longPress();
	}

	private void longPress() {
		GridView grid = activity.findViewById(R.id.listView);
		// Child 0 is the newest file in the grid, which is clip unless a test has added a newer
		// one.
		grid.getChildAt(0).performLongClick();
		settle();
	}

	private AlertDialog press(int buttonId) {
		activity.findViewById(buttonId).performClick();
		settle();
		// The cast assumes the pressed button opened an AlertDialog; if none opened, the latest
		// dialog is whichever was shown before.
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	private void answer(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		settle();
	}

	private String text(AlertDialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private boolean panelShown() {
		// isShown is true only when the view and each of its ancestors are visible.
		return activity.findViewById(R.id.linear_bottom).isShown();
	}

	@Test
	public void longPressShowsThePanelAndBackHidesIt() {
		assertTrue(panelShown());
		// Back is expected to close the open panel.
		activity.onBackPressed();
		assertFalse(panelShown());
	}

	@Test
	public void infoShowsTheFileAndItsMetadata() {
		AlertDialog dialog = press(R.id.button_i);
		assertEquals("clip.mp4", text(dialog, R.id.textname));
		assertEquals(clip.getPath(), text(dialog, R.id.location));
		assertEquals("1.50 Mb", text(dialog, R.id.size));
		assertEquals("video/mp4", text(dialog, R.id.type));
		assertEquals("4 Mbits/sec", text(dialog, R.id.bitrate));
		assertEquals("Jan 15, 2023", text(dialog, R.id.date));
		assertEquals("1920x1080", text(dialog, R.id.quality));
		assertEquals("01:05", text(dialog, R.id.duration));
	}

	/** Adds a video newer than clip (sized just now), so first in the grid, rescans and long-presses it. */
	private void longPressNewer(String name) throws Exception {
		// setLength in setup gave clip a modification time of about now, so the new file is dated
		// a minute past the wall clock to sort ahead of it.
		video(name, System.currentTimeMillis() + 60_000);
		// Rescans, and settle lets the scan finish before the new first cell is long-pressed.
		activity.loadFiles();
		settle();
		longPress();
	}

	@Test
	public void infoShowsNoValueOfTheFilePressedBefore() throws Exception {
		// Only a MIME type is registered for the new file, so an empty bitrate proves the dialog
		// did not keep clip's "4 Mbits/sec".
		ShadowMediaMetadataRetriever.addMetadata(new File(root, "new.MOV").getPath(),
				MediaMetadataRetriever.METADATA_KEY_MIMETYPE, "video/quicktime");
		longPressNewer("new.MOV");
		AlertDialog dialog = press(R.id.button_i);
		assertEquals("video/quicktime", text(dialog, R.id.type));
		assertEquals("", text(dialog, R.id.bitrate));
	}

	@Test
	public void shareOffersTheFileAsAVideo() {
		press(R.id.button_share);
		// getNextStartedActivity hands back the oldest started intent not yet taken, here the
		// chooser wrapping the send intent.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("video/*", send.getType());
		assertEquals(Uri.fromFile(clip), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void renameWarnsOnAnEmptyNameThenRenamesKeepingTheExtension() {
		AlertDialog dialog = press(R.id.button_renameedit);
		EditText box = (EditText) dialog.findViewById(R.id.editText);
		// The edit box starts with the name without its extension.
		assertEquals("clip", box.getText().toString());
		box.setText("");
		answer(dialog, DialogInterface.BUTTON_POSITIVE);
		// An empty name opens a second dialog with the renametext message and leaves the file in
		// place.
		assertEquals(activity.getString(R.string.renametext),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertTrue(clip.exists());

		// Opens the panel on clip again before renaming for real.
		longPress();
		dialog = press(R.id.button_renameedit);
		((EditText) dialog.findViewById(R.id.editText)).setText("movie");
		answer(dialog, DialogInterface.BUTTON_POSITIVE);
		assertTrue(new File(clip.getParent(), "movie.mp4").exists());
		// After a rename the grid shows the new name without its extension and the panel is
		// closed.
		assertEquals(asList("movie"), rows(activity));
		assertFalse(panelShown());
	}

	@Test
	public void renameKeepsTheLastExtensionOfANameWithSeveralDots() throws Exception {
		// my.clip.mp4 is newer, so it is child 0; "movie" must become movie.mp4, keeping only the
		// part after the last dot, while clip stays untouched.
		longPressNewer("my.clip.mp4");
		AlertDialog dialog = press(R.id.button_renameedit);
		((EditText) dialog.findViewById(R.id.editText)).setText("movie");
		answer(dialog, DialogInterface.BUTTON_POSITIVE);
		assertTrue(new File(root, "movie.mp4").exists());
		assertTrue(clip.exists());
	}

	@Test
	public void deleteAsksNamingTheFileThenDeletesIt() {
		AlertDialog dialog = press(R.id.button_delete);
		// The question is the delete string, a blank line, then the name without its extension.
		assertEquals(activity.getString(R.string.delete) + "\n\nclip", shadowOf(dialog).getMessage().toString());
		answer(dialog, DialogInterface.BUTTON_POSITIVE);
		assertFalse(clip.exists());
		assertEquals(Collections.emptyList(), rows(activity));
		assertFalse(panelShown());
	}

	@Test
	public void failedRenameAndDeleteOfferTheDocumentPicker() {
		// With the file gone, both rename and delete fail.
		clip.delete();
		// Confirms rename with its prefilled name, then confirms the failure dialog that follows,
		// which must start the document picker.
		answer(press(R.id.button_renameedit), DialogInterface.BUTTON_POSITIVE);
		answer((AlertDialog) ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(Intent.ACTION_OPEN_DOCUMENT, shadowOf(activity).getNextStartedActivity().getAction());

		answer(press(R.id.button_delete), DialogInterface.BUTTON_POSITIVE);
		answer((AlertDialog) ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		Intent picker = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
		// The picker is limited to video MIME types.
		assertEquals("video/*", picker.getType());
	}
}
