/*
 * Runs a kit's two initialization phases: e calls the kit's o() and calls b(true) unless it
 * returned true, and a(Object[]) returns the kit's a() unless d() is true, else null. Each phase
 * opens a w named after the kit's h() plus the phase name, calling its a() first and b() at the
 * end.
 */
package d.a.a.a;

import android.util.Log;

import d.a.a.a.p.b.w;

public class k<Result> extends d.a.a.a.p.c.g<Void, Void, Result> {
    public final l<Result> p;

    public k(l<Result> p) {
        this.p = p;
    }

    public final w a(String phase) {
        w trace = new w(this.p.h() + "." + phase, "KitInitialization");
        trace.a();
        return trace;
    }

    @Override
    public void e() {
        super.e();
        w startTrace = a("onPreExecute");
        boolean canInit = false;
        try {
            canInit = this.p.o();
        } catch (d.a.a.a.p.c.n e) {
            throw e;
        } catch (Exception e2) {
            // Other exceptions are logged only when the logger allows error level, and they leave
            // canInit false.
            if (d.a.a.a.f.a().a("Fabric", Log.ERROR)) {
                Log.e("Fabric", "Failure onPreExecute()", e2);
            }
        } finally {
            startTrace.b();
            // Cancels the task whenever the kit did not agree to initialize
            if (!canInit) {
                b(true);
            }
        }
    }

    @Override
    public Object a(Object[] params) {
        w startTrace = a("doInBackground");
        Object result = !d() ? this.p.a() : null;
        startTrace.b();
        return result;
    }

    @Override
    public d.a.a.a.p.c.f c() {
        return d.a.a.a.p.c.f.HIGH;
    }
}
