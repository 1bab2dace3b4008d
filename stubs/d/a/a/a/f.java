// Replacement for the crash-reporting framework: it sets the kits up in the order of their
// dependencies and starts each on the framework's executor.
package d.a.a.a;

import android.content.Context;
import android.util.Log;

import d.a.a.a.p.b.s;

import java.util.Arrays;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class f {
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Logger LOGGER = new Logger();

    /** Runs the kits' work, one at a time, in the order they were started. */
    public final Executor c = EXECUTOR;

    public static Logger a() {
        return LOGGER;
    }

    public static f a(Context context, l... kits) {
        f fabric = new f();
        l[] ordered = kits.clone();
        Arrays.sort(ordered);
        for (l kit : ordered) {
            kit.a(context, fabric, null, new s());
        }
        for (l kit : ordered) {
            kit.l();
        }
        return fabric;
    }

    public static class Logger {
        /** Whether a message of this level is logged under this tag. */
        public boolean a(String tag, int level) {
            return Log.isLoggable(tag, level);
        }
    }
}
