// Replacement for the crash-reporting framework's kit callback.
package d.a.a.a;

public interface i<Result> {
}
