// Replacement for the support library's permission request, handed on to the platform.
package b.h.e;

import android.app.Activity;

public class a_2 {
    public static void a(Activity activity, String[] permissions, int requestCode) {
        // The platform call needs API 23; the support library also serves older versions.
        activity.requestPermissions(permissions, requestCode);
    }
}
