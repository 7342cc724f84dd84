/*
 * Uses Robolectric's native graphics mode so drawing the decor view yields real pixels. Background
 * AsyncTask work is held in a paused executor and drained through AppCase.settle only after any
 * permission request has been answered, so the printed rows come from a finished scan.
 */
package ad.th.in.applayer.apPlayerEdition;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The app's start, not a test: Robolectric plays Android. It boots the app from its manifest,
 * starts the launch intent's activity, allows the storage request as a user would, lets the scan
 * finish, prints each grid row (name, duration, date) and writes target/screenshot.png.
 * Run: EXTERNAL_STORAGE=/folder/of/videos mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

	@Test
	public void start() throws Exception {
		PausedExecutorService background = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);
		Application app = RuntimeEnvironment.getApplication();
		// The activity class is read from the manifest's launch intent, so whatever the manifest
		// marks as launcher is started.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		// Null when the activity asked for no permission; then nothing is granted or answered.
		if (request != null) {
			shadowOf(app).grantPermissions(request.requestedPermissions);
			// The grant is recorded in the shadow before the answer is delivered, so the
			// permission is held when the activity reacts to it.
			activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
					new int[] { PackageManager.PERMISSION_GRANTED });
		}
		AppCase.settle(background);

		GridView grid = activity.findViewById(R.id.listView);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View row = grid.getAdapter().getView(i, null, grid);
			View duration = row.findViewById(R.id.linear_duration);
			// A row whose duration strip is not VISIBLE prints an empty duration column.
			System.out.println(AppCase.text(row, R.id.textName) + " | "
					+ (duration.getVisibility() == View.VISIBLE ? AppCase.text(row, R.id.textduration) : "")
					+ " | " + AppCase.text(row, R.id.textView_date));
		}
		View screen = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size; a zero width or height would make
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// Relative to the working directory, which under Maven is the project folder, so the image
		// lands in target.
		File png = new File("target/screenshot.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + png.getAbsolutePath());
	}
}
