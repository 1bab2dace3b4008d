// Replacement for the request library's JSON-array GET request: a Volley JsonArrayRequest whose
// answer and error reach the q callbacks on the main thread.
package c.b.b.w;

import c.b.b.q;
import c.b.b.u;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import org.json.JSONArray;

public class i extends JsonArrayRequest {
    public i(String url, final q.b listener, final q.a errorListener) {
        super(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                listener.a(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorListener.a(new u(error));
            }
        });
    }
}
