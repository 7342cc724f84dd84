/*
 * Stand-in for the support library's view compat under its obfuscated name: j(View) gives an
 * animator over the view's own View.animate().
 */
package android.support.v4.i;

import android.view.View;

public class r {

    public static ViewPropertyAnimatorCompat j(View view) {
        return new ViewPropertyAnimatorCompat(view.animate());
    }
}
