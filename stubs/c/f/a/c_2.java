// Replacement for the tap-target library's hint settings: a target view, its texts, the ring's
// radius d in dp and the overlay's colour resource i.
package c.f.a;

import android.view.View;

public class c_2 {
    public final View target;
    public final String title, description;
    public boolean y;
    public int d;
    public int i;

    public c_2(View target, String title, String description) {
        this.target = target;
        this.title = title;
        this.description = description;
    }
}
