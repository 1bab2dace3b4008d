/*
 * Base of a kit: subclasses supply a(), h() and j(), a(Context, ...) stores the collaborators and
 * wraps the context in a g built from h() and i(), and l() runs the kit's own k task with b.c.
 * compareTo sorts kits by the dependencies listed in the class's e annotation.
 */
package d.a.a.a;

import android.content.Context;

import d.a.a.a.p.b.s;

import java.io.File;

public abstract class l<Result> implements Comparable {
    public Context d_4;
    public f b;
    public i<Result> e;
    public s f_2;
    public final d.a.a.a.p.c.e g;
    public k<Result> c_4 = new k<>(this);

    public void m() {
    }

    public void n() {
    }

    public abstract Result a();

    public abstract String h();

    public abstract String j();

    public l() {
        // Null when the class has no e annotation; k() tests this.
        this.g = getClass().getAnnotation(d.a.a.a.p.c.e.class);
    }

    public final void l() {
        this.c_4.a(this.b.c, new Void[]{null});
    }

    public void a(Context context, f fabric, i<Result> callback, s idManager) {
        this.b = fabric;
        this.d_4 = new g(context, h(), i());
        this.e = callback;
        this.f_2 = idManager;
    }

    public boolean k() {
        return this.g != null;
    }

    public boolean a(l other) {
        if (k()) {
            for (Class dependency : this.g.value()) {
                if (dependency.isAssignableFrom(other.getClass())) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean o() {
        return true;
    }

    public String i() {
        StringBuilder sb = new StringBuilder();
        sb.append(".Fabric");
        sb.append(File.separator);
        sb.append(h());
        return sb.toString();
    }

    @Override
    public int compareTo(Object o) {
        // A kit that depends on other sorts after it and a depended-on kit before it; otherwise
        // annotated kits sort after unannotated ones, and equal annotation status gives 0.
        l other = (l) o;
        if (a(other)) {
            return 1;
        }
        if (other.a(this)) {
            return -1;
        }
        if (k() && !other.k()) {
            return 1;
        }
        if (k() || !other.k()) {
            return 0;
        }
        return -1;
    }
}
