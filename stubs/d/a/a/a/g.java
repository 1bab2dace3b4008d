// Replacement for the crash-reporting framework's kit context: the app's context, named for a kit.
package d.a.a.a;

import android.content.Context;
import android.content.ContextWrapper;

public class g extends ContextWrapper {
    public final String name, path;

    public g(Context base, String name, String path) {
        super(base);
        this.name = name;
        this.path = path;
    }
}
