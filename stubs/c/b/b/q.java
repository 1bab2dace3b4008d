// Replacement for the request library's response callbacks; the requests themselves are Volley's.
package c.b.b;

public class q {
    /** Receives a request's answer. */
    public interface b {
        void a(Object response);
    }

    /** Receives a request's error. */
    public interface a {
        void a(u error);
    }
}
