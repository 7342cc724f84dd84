/*
 * Stand-in for the support library's pull-to-refresh layout. It does the pull itself: a downward
 * drag past a threshold, begun while its child is scrolled to the top, calls the listener's a().
 */
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {

    /** The refresh listener. */
    public interface b {
        void a();
    }

    private static final int PULL_DP = 64;
    private b listener;
    private boolean refreshing;
    private float downY = -1;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(b listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public void setColorSchemeResources(int... colorResIds) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = getChildCount() > 0 && getChildAt(0).canScrollVertically(-1) ? -1 : event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY >= 0 && !refreshing
                        && event.getY() - downY > PULL_DP * getResources().getDisplayMetrics().density) {
                    downY = -1;
                    refreshing = true;
                    if (listener != null) {
                        listener.a();
                    }
                }
                break;
            default:
                downY = -1;
        }
        return super.dispatchTouchEvent(event);
    }
}
