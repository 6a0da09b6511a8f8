/*
 * Working replacement for the support library's ContextCompat, not the real library: hands on to
 * the framework.
 */
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        // No null check, unlike the library, which throws on null.
        return context.checkSelfPermission(permission);
    }
}
