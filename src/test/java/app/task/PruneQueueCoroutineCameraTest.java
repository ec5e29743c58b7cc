/*
 * Invoking PruneQueueCoroutine with "a" passes it to the consumer together with "b" and "c", which
 * were already waiting in the source, as one list in that order.
 */
package app.task;

import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class PruneQueueCoroutineCameraTest {
    @Test public void invoke() {
        var s = new channels.Source();
        var got = new ArrayList<>();
        var q = new tasks.PruneQueue(s, got::add);
        s.send("b");
        s.send("c");
        new PruneQueueCoroutine(q, null).invoke("a", null);
        assertEquals(List.of(List.of("a", "b", "c")), got);
    }
}
