package app.task;

import com.google.android.gms.common.api.Scope;
import core.ValuePair;
import entries.TimedEntry;
import kotlin.*;
import kotlin.coroutines.*;
import kotlinx.coroutines.GlobalScope;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import static kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
import static org.junit.Assert.*;

/**
 * Tests small coroutine pieces: Coordinator suspends a caller until advance resumes it,
 * SuspendRunnable runs a TaskOwner's work, and OrderingComparator orders pairs, entries and
 * scopes. caller builds a Continuation that saves whatever it is resumed with into got[0].
 */
@RunWith(RobolectricTestRunner.class)
public class ResumeContinuationPartsTest {
    public static Continuation caller(Object[] got) {
        return new Continuation() {
            public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
            public void resumeWith(Object r) { got[0] = r; }
        };
    }

    @Test
    public void coordinator() {
        Coordinator c = new Coordinator();
        Object[] got = {null};
        // resume suspends the caller, and advance later resumes it with 1.
        assertSame(COROUTINE_SUSPENDED, Coordinator.resume(c, caller(got)));
        c.advance();
        assertEquals(1, got[0]);
    }

    @Test
    public void suspendRunnable() {
        int[] n = {0};
        SuspendRunnable r = new SuspendRunnable(new TaskOwner(() -> n[0]++), null);
        assertSame(Unit.INSTANCE, r.invoke(GlobalScope.INSTANCE, null));
        // A failed result passed to invokeSuspend is rethrown, and the work does not run a second
        // time, so n stays 1.
        assertThrows(Exception.class, () -> r.invokeSuspend(ResultKt.createFailure(new Exception())));
        assertEquals(1, n[0]);
    }

    @Test
    public void ordering() {
        assertTrue(new OrderingComparator(0).compare(new ValuePair("b", 1), new ValuePair("a", 2)) > 0);
        OrderingComparator n = OrderingComparator.BY_NAME;
        TimedEntry a1 = new TimedEntry("a", 1), a2 = new TimedEntry("a", 2);
        // BY_NAME puts a later name first and, for the same name, a larger time first.
        assertTrue(n.compare(a1, a2) > 0 && n.compare(a2, new TimedEntry("b", 1)) > 0);
        assertTrue(OrderingComparator.BY_SCOPE.compare(new Scope("y"), new Scope("x")) > 0);
    }
}
