// Stand-in for the push-message service: it keeps the settings and ids it was given and receives
// nothing.
package c.h;

import android.content.Context;

public class f1 {
    /** The current settings; never null. */
    public static f C = new f();
    public static String googleProjectNumber, appId;

    public static f e(Context context) {
        f builder = new f();
        builder.a = context;
        return builder;
    }

    public static void a(Context context, String googleProjectNumber, String appId) {
        f1.googleProjectNumber = googleProjectNumber;
        f1.appId = appId;
    }

    /** The push settings: the context and how a message is shown. */
    public static class f {
        public Context a;
        public boolean g, i;
        public n j;
    }

    /** How a message that arrives in the foreground is shown. */
    public enum n {
        Notification
    }
}
