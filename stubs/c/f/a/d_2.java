// Replacement for the tap-target library's hint on a view.
package c.f.a;

import android.view.View;

public class d_2 extends c_2 {
    public d_2(View target, String title, String description) {
        super(target, title, description);
    }
}
