// Replacement for the request library's queue: a Volley RequestQueue that takes requests through a().
package c.b.b;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class o extends RequestQueue {
    public o(Cache cache, Network network) {
        super(cache, network);
    }

    public <T> Request<T> a(Request<T> request) {
        return add(request);
    }
}
