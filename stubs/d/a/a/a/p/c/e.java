// Replacement for the crash-reporting framework's annotation naming the kits a kit depends on.
package d.a.a.a.p.c;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface e {
    Class[] value();
}
