// Replacement for the image-loading library's target: the view an image is loaded into.
package c.c.a.t.g;

import android.widget.ImageView;

public class a_2 {
    public final ImageView view;

    public a_2(ImageView view) {
        this.view = view;
    }
}
