// Replacement for the request library's error: a Volley error.
package c.b.b;

import com.android.volley.VolleyError;

public class u extends VolleyError {
    public u(Throwable cause) {
        super(cause);
    }
}
