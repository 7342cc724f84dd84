/*
 * Stand-in for the support library's compat activity under its obfuscated name: a plain
 * android.app.Activity, which gives MainActivity its window, options menu and action bar.
 */
package android.support.v7.app;

import android.app.Activity;

public class c extends Activity {
}
