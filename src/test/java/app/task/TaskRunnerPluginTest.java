/*
 * Runs TaskRunner with three flag values against a c_2 built on a recording channel and checks the
 * argument of each SystemChrome.systemUIChange call it sends.
 */
package app.task;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import io.flutter.plugin.platform.c_2;
import io.grpc.okhttp.internal.f;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import platformchannels.ChannelHolder;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnerPluginTest {
    @Test
    public void systemUiChangeByBit4() {
        f ch = new f("c");
        c_2 p = new c_2(new ChannelHolder(ch));
        List<Object> sent = new ArrayList<>();
        // Of 3, 4 and 13, only 3 has the bit of value 4 clear, and only 3 is expected to send
        // true.
        for (int flags : new int[] {3, 4, 13}) {
            new TaskRunner(p, flags, 2).run();
            f.Invocation i = ch.sent.get(sent.size());
            assertEquals("SystemChrome.systemUIChange", i.method);
            sent.add(i.arguments);
        }
        assertEquals(asList(asList(true), asList(false), asList(false)), sent);
    }
}
