/*
 * Shows a full-screen onboarding layout and, the first time its window gains focus, starts a chain
 * of calls from r.j on the logo and on each child of the container. Buttons get a different chain
 * from the other children. Each child's chain carries the value i * 300 + 500 for its index i, so
 * three children get 500, 800 and 1100.
 */
package ad.th.in.applayer.apPlayerEdition;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.i.r;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;

public class OnboardingWithCenterAnimationActivity extends Activity {

	/**
	 * Limits animateViews to one run per activity instance; a recreated activity starts again at
	 * false.
	 */
	private boolean animated = false;

	private void animateViews() {

		ImageView icon = (ImageView) findViewById(R.id.img_logo);
		ViewGroup container = (ViewGroup) findViewById(R.id.container);

		r.j(icon).b(-250f)
				.b(300L).a(1000L)
				.a(new DecelerateInterpolator(1.2f))
				.c();

		for (int i = 0; i < container.getChildCount(); i++) {
			View v = container.getChildAt(i);
			if (!(v instanceof Button)) {
				r.j(v).b(1500f).a(1f)
						.b(i * 300 + 500L).a(1000L).a(new DecelerateInterpolator()).c();
			} else {
				r.j(v).d(1f).c(1f)
						.b(i * 300 + 500L).a(1000L).a(new DecelerateInterpolator()).c();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		setTheme(R.style.AppTheme);
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_onboarding_center);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// The views animate once, the first time the window gains focus.
		if (hasFocus && !animated) {
			animateViews();
			animated = true;
			super.onWindowFocusChanged(hasFocus);
		}
	}

}
