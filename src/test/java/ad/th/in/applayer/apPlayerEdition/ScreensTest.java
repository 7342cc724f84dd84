/*
 * Exercises the smaller screens: Update's dialog, which sends the user to the app's store page or
 * says there is no store and closes either way, the onboarding animation that starts on window
 * focus, and GetContent's swipe logging.
 */
package ad.th.in.applayer.apPlayerEdition;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class ScreensTest extends AppCase {

	@Test
	public void updateOpensThisAppsStorePageAndCloses() {
		// The dialog is shown during setup, so it is the latest one.
		Update update = Robolectric.buildActivity(Update.class).setup().get();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(update.getString(R.string.havenewversion), shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		Intent intent = shadowOf(update).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The store URI names this app's package.
		assertEquals(Uri.parse("market://details?id=ad.th.in.applayer.apPlayerEdition"), intent.getData());
		assertTrue(update.isFinishing());
	}

	@Test
	public void updateWithoutAStoreSaysSoAndCloses() {
		// checkActivities(true) makes starting an activity fail when nothing can handle the
		// intent, so the store intent has no taker.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Update update = Robolectric.buildActivity(Update.class).setup().get();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(update.getString(R.string.nostore), ShadowToast.getTextOfLatestToast());
		assertTrue(update.isFinishing());
	}

	@Test
	public void onboardingAnimatesTheLogoAndTheChildrenOnFocus() {
		OnboardingWithCenterAnimationActivity activity =
				Robolectric.buildActivity(OnboardingWithCenterAnimationActivity.class).setup().get();
		View logo = activity.findViewById(R.id.img_logo);
		ViewGroup container = activity.findViewById(R.id.container);
		// Idling without window focus leaves the logo in place.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(0f, logo.getTranslationY(), 0f);
		activity.onWindowFocusChanged(true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// After focus the logo rises 250 pixels; the logo starts after 300 ms and the two children
		// after 500 and 800 ms, ending at full alpha and scale.
		assertEquals(-250f, logo.getTranslationY(), 0f);
		assertEquals(300, logo.animate().getStartDelay());
		assertEquals(500, container.getChildAt(0).animate().getStartDelay());
		assertEquals(800, container.getChildAt(1).animate().getStartDelay());
		assertEquals(1500f, container.getChildAt(0).getTranslationY(), 0f);
		assertEquals(1f, container.getChildAt(0).getAlpha(), 0f);
		assertEquals(1f, container.getChildAt(1).getScaleX(), 0f);
		assertEquals(1f, container.getChildAt(1).getScaleY(), 0f);
	}

	@Test
	public void swipeLogNamesTheDominantDirectionOfDragsOverOneHundredPixels() {
		View screen = Robolectric.buildActivity(GetContent.class).setup().get().getWindow().getDecorView();
		// Moves are (+150, +50) right, (−150, −50) left, (+50, +200) down, (−50, −150) up, and a
		// 90-pixel move that should log nothing.
		drag(screen, 100, 100, 250, 150);
		drag(screen, 250, 100, 100, 50);
		drag(screen, 100, 100, 150, 300);
		drag(screen, 100, 300, 50, 150);
		drag(screen, 100, 100, 190, 100);
		List<String> slides = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GetContent")) {
			if (item.msg.startsWith("Slide")) {
				slides.add(item.msg);
			}
		}
		// Only four lines, in drag order; the 90-pixel drag is below the threshold.
		assertEquals(asList("Slide right", "Slide left", "Slide down", "Slide up"), slides);
	}
}
