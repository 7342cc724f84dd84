/*
 * Compile-time stand-in: Glide 3.7.0 names the support library's Fragment, which this app never uses.
 */
package android.support.v4.app;

public class Fragment {
}
