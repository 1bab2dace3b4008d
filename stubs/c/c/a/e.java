// Replacement for the image-loading library's request, written on Volley's ImageRequest: the image
// is fetched and decoded off the main thread and set on the view there.
package c.c.a;

import android.graphics.Bitmap;
import android.widget.ImageView;

import c.c.a.t.c_2;
import c.c.a.t.g.a_2;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;

public class e {
    /** Told of the outcome; when its ready call returns true the view is left alone. */
    public c_2 m;
    private final RequestQueue queue;
    private final String url;

    e(RequestQueue queue, String url) {
        this.queue = queue;
        this.url = url;
    }

    public void a(final ImageView view) {
        final a_2 target = new a_2(view);
        Response.ErrorListener failed = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (m != null) {
                    m.a(error, url, target, true);
                }
            }
        };
        if (url == null) {
            failed.onErrorResponse(new VolleyError("No url to load"));
            return;
        }
        // A max width and height of 0 decode the image at full size, not fitted to the view as the
        // image library does.
        queue.add(new ImageRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                // isFromMemoryCache is always false here and isFirstResource always true.
                if (m == null || !m.a(bitmap, url, target, false, true)) {
                    view.setImageBitmap(bitmap);
                }
            }
        }, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, failed));
    }
}
