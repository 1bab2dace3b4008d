// Replacement for the support library's permission check, handed on to the platform.
package b.h.f;

import android.content.Context;

public class a_2 {
    public static int a(Context context, String permission) {
        // checkSelfPermission needs API 23, unlike the support library's check, which also works
        // on older versions.
        return context.checkSelfPermission(permission);
    }
}
