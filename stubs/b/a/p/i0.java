// Replacement for a support-library flag that the home screen sets; nothing reads it.
package b.a.p;

public class i0 {
    public static boolean b_4;
}
