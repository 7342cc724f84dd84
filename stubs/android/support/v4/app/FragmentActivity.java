/*
 * Compile-time stand-in: Glide 3.7.0 names the support library's FragmentActivity, which this
 * app never uses. Glide's bytecode passes it on as an Activity, so it is one.
 */
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
