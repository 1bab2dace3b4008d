// Replacement for the crash-reporting framework's unmet-dependency exception.
package d.a.a.a.p.c;

public class n extends RuntimeException {
    public n(String message) {
        super(message);
    }
}
