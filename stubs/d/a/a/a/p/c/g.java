// Replacement for the crash-reporting framework's task: e() runs first on the caller's thread, then,
// unless that cancelled it, the work a() runs on the executor.
package d.a.a.a.p.c;

import java.util.concurrent.Executor;

public abstract class g<Params, Progress, Result> {
    private volatile boolean cancelled;

    public void e() {
    }

    public abstract Object a(Object[] params);

    public f c() {
        return f.NORMAL;
    }

    /**
     * Ignores mayInterruptIfRunning; the framework's task uses it to interrupt a running worker.
     */
    public final void b(boolean mayInterruptIfRunning) {
        cancelled = true;
    }

    public final boolean d() {
        return cancelled;
    }

    @SafeVarargs
    public final void a(Executor executor, final Params... params) {
        e();
        if (d()) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                a((Object[]) params);
            }
        });
    }
}
