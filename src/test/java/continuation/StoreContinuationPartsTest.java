/*
 * Checks that Store.resume returns COROUTINE_SUSPENDED, keeps "v" for take, and leaves kotlin.Unit
 * in the slot that caller(got) writes to.
 */
package continuation;

import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import static app.task.ResumeContinuationPartsTest.caller;
import static kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class StoreContinuationPartsTest {
    @Test
    public void resume() {
        Store s = new Store();
        Object[] got = {null};
        assertSame(COROUTINE_SUSPENDED, s.resume("v", caller(got)));
        assertEquals("v", s.take());
        assertSame(kotlin.Unit.INSTANCE, got[0]);
    }
}
