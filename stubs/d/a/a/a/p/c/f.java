// Replacement for the crash-reporting framework's task priorities.
package d.a.a.a.p.c;

public enum f {
    LOW, NORMAL, HIGH, IMMEDIATE
}
