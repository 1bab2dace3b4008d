/*
 * Lazily creates one holder bound to the application context. On the first getRequestQueue call it
 * builds an o from a disk cache in the cache folder's volley directory and a HurlStack-based
 * network, then starts it. Later calls return that same started object.
 */
package c.net.http.queue;

import android.content.Context;

import c.b.b.o;

import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * The one request queue of the process, cached in the app's cache folder and started on first use.
 */
public class RequestQueueHolder {
    public static RequestQueueHolder instance;
    public final Context context;
    public o requestQueue;

    public RequestQueueHolder(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so that two threads calling at once cannot create two holders.
     */
    public static synchronized RequestQueueHolder getInstance(Context context) {
        if (instance == null) {
            // The application context is stored so the static holder never keeps an activity
            // alive.
            instance = new RequestQueueHolder(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized o getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = new o(new DiskBasedCache(new File(context.getCacheDir(), "volley")),
                    new BasicNetwork(new HurlStack()));
            // start is called once, right after construction, so callers always receive a started
            // object.
            requestQueue.start();
        }
        return requestQueue;
    }
}
