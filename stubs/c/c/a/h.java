// Replacement for the image-loading library's entry point, written on Volley: one request queue
// per process, and a request e for each url.
package c.c.a;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

public class h {
    private static h loader;
    private final RequestQueue queue;

    private h() {
        queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
        queue.start();
    }

    /**
     * The context is ignored, and NoCache means every load of a url goes to the network again.
     */
    public static synchronized h b(Context context) {
        if (loader == null) {
            loader = new h();
        }
        return loader;
    }

    public e a(String url) {
        return new e(queue, url);
    }
}
