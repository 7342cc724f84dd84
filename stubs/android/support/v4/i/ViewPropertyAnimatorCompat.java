/*
 * Stand-in for the support library's view animator compat, which r.j(View) returns; each call
 * hands on to android.view.ViewPropertyAnimator.
 */
package android.support.v4.i;

import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;

public class ViewPropertyAnimatorCompat {
    private final ViewPropertyAnimator animator;

    ViewPropertyAnimatorCompat(ViewPropertyAnimator animator) {
        this.animator = animator;
    }

    /** Translation Y. */
    public ViewPropertyAnimatorCompat b(float value) {
        animator.translationY(value);
        return this;
    }

    /** Alpha. */
    public ViewPropertyAnimatorCompat a(float value) {
        animator.alpha(value);
        return this;
    }

    /** Scale X. */
    public ViewPropertyAnimatorCompat c(float value) {
        animator.scaleX(value);
        return this;
    }

    /** Scale Y. */
    public ViewPropertyAnimatorCompat d(float value) {
        animator.scaleY(value);
        return this;
    }

    /** Duration. */
    public ViewPropertyAnimatorCompat a(long millis) {
        animator.setDuration(millis);
        return this;
    }

    /** Start delay. */
    public ViewPropertyAnimatorCompat b(long millis) {
        animator.setStartDelay(millis);
        return this;
    }

    public ViewPropertyAnimatorCompat a(Interpolator interpolator) {
        animator.setInterpolator(interpolator);
        return this;
    }

    /** Start. */
    public void c() {
        animator.start();
    }
}
