/*
 * Checks how f.a starts kits. Each kit's a() adds the kit's simple class name to worked, so the
 * list shows the order in which work ran. Reports carries @e naming Core and must run after it.
 * Declining answers false from o() and must do no work at all.
 */
package d.a.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import d.a.a.a.p.c.e;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class KitTest {
    /**
     * Synchronized because the kits' work runs on the executor's thread, not on the test thread.
     */
    static final List<String> worked = Collections.synchronizedList(new ArrayList<>());

    /** A kit whose work notes its name. */
    public static class Core extends l<String> {
        public String a() {
            worked.add(h());
            return h();
        }

        public String h() {
            return getClass().getSimpleName();
        }

        public String j() {
            return "1";
        }
    }

    @e(Core.class)
    public static class Reports extends Core {
    }

    public static class Declining extends Core {
        public boolean o() {
            return false;
        }
    }

    @Before
    public void nothingWorkedYet() {
        worked.clear();
    }

    /** Waits until the framework's executor has run what it was handed before. */
    private static void finish(f fabric) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The executor runs one task at a time in order, so when this latch task runs, every task
        // handed in before it has finished.
        fabric.c.execute(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void kitsWorkThroughTheirTaskAfterTheKitsTheyDependOn() throws Exception {
        Reports reports = new Reports();
        Core core = new Core();
        finish(f.a(RuntimeEnvironment.getApplication(), reports, core));
        assertEquals(List.of("Core", "Reports"), worked);
        // Reports sorts after Core, and f.a sorts the kits before starting them, so Core starts
        // first.
        assertEquals(1, reports.compareTo(core));
        assertEquals(-1, core.compareTo(reports));
    }

    @Test
    public void kitThatDeclinesIsCancelledAndDoesNoWork() throws Exception {
        Declining declining = new Declining();
        finish(f.a(RuntimeEnvironment.getApplication(), declining));
        assertTrue(declining.c_4.d());
        assertTrue(worked.isEmpty());
    }
}
