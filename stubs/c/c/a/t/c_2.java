// Replacement for the image-loading library's request listener.
package c.c.a.t;

import c.c.a.t.g.a_2;

public interface c_2 {
    /** The load failed; true means the listener handled it. */
    boolean a(Exception e, Object model, a_2 target, boolean isFirstResource);

    /** The image is ready; true means the listener sets it itself. */
    boolean a(Object resource, Object model, a_2 target, boolean isFromMemoryCache, boolean isFirstResource);
}
