/*
 * Shows the getcontent layout and passes every touch event to the object in gestureDetector, which
 * is built from this activity. Only onScroll acts: it measures the total finger movement on each
 * axis since the gesture began and logs a slide direction once that movement passes 100 pixels.
 * The other callbacks do nothing, and each one that returns a value returns false.
 */
package ad.th.in.applayer.apPlayerEdition;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class GetContent extends Activity implements GestureDetector.OnGestureListener {

	private android.support.v4.i.d gestureDetector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.getcontent);

		gestureDetector = new android.support.v4.i.d(this, this);
	}

	@Override
	public boolean onDown(MotionEvent arg0) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {

		return false;
	}

	@Override
	public void onLongPress(MotionEvent arg0) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {

		Log.i("GetContent", "Scroll");

		// e1 is the event where the gesture began and e2 the current one, so these are totals
		// rather than the per-step distanceX and distanceY.
		float distanceYSlide = e2.getY() - e1.getY();

		float distanceXSlide = e2.getX() - e1.getX();

		// The larger axis wins: moving from (100, 200) to (250, 230) gives x 150 and y 30, so the
		// horizontal branch runs and, since 150 > 100 and is positive, logs Slide right.
		if (Math.abs(distanceXSlide) > Math.abs(distanceYSlide)) {
			// ###################### horizontal ######################
			if (Math.abs(distanceXSlide) > 100) {
				if (distanceXSlide > 0) {
					Log.i("GetContent", "Slide right");
				} else {
					Log.i("GetContent", "Slide left");
				}
			}
		} else {
			// ###################### vertical ######################
			if (Math.abs(distanceYSlide) > 100) {
				if (distanceYSlide > 0) {
					Log.i("GetContent", "Slide down");
				} else {
					Log.i("GetContent", "Slide up");
				}
			}
		}

		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		return false;
	}


	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		this.gestureDetector.a(ev);
		return super.onTouchEvent(ev);
	}

}
