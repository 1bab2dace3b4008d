// Replacement for the crash-reporting framework's id manager; the stand-in kit asks it nothing.
package d.a.a.a.p.b;

public class s {
}
