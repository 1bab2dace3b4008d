// Stand-in for the crash-reporting service's kit: it sets up nothing and reports nothing.
package c.e.a;

import d.a.a.a.l;

public class a_2 extends l<Void> {
    @Override
    public Void a() {
        return null;
    }

    @Override
    public String h() {
        return "crash-reporting";
    }

    @Override
    public String j() {
        return "stand-in";
    }
}
