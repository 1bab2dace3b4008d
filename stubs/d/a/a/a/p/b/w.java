// Replacement for the crash-reporting framework's timing metric: a() starts it, b() logs how long
// it took.
package d.a.a.a.p.b;

import android.os.SystemClock;
import android.util.Log;

public class w {
    private final String event, tag;
    private long start;

    public w(String event, String tag) {
        this.event = event;
        this.tag = tag;
    }

    public synchronized void a() {
        start = SystemClock.elapsedRealtime();
    }

    public synchronized void b() {
        Log.v(tag, event + " took " + (SystemClock.elapsedRealtime() - start) + " ms");
    }
}
