/*
 * Stand-in for the support library's alert dialog under its obfuscated name. Only its builder,
 * the nested class a, is used; it hands every call on to android.app.AlertDialog.Builder.
 */
package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class b {

    public static class a {
        private final AlertDialog.Builder builder;

        public a(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        /** Cancelable. */
        public void a(boolean cancelable) {
            builder.setCancelable(cancelable);
        }

        /** Title. */
        public void a(CharSequence title) {
            builder.setTitle(title);
        }

        /** Message. */
        public void b(CharSequence message) {
            builder.setMessage(message);
        }

        /** Content view. */
        public void b(View view) {
            builder.setView(view);
        }

        /** Positive button. */
        public void a(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
        }

        /** Negative button. */
        public void b(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
        }

        public void a(DialogInterface.OnDismissListener listener) {
            builder.setOnDismissListener(listener);
        }

        /** Create. */
        public AlertDialog b() {
            return builder.create();
        }

        /** Show. */
        public AlertDialog c() {
            return builder.show();
        }
    }
}
