/*
 * FlagSetter, when run, sends its boolean to the ListenerHost's sink. When no sink is set the
 * value is dropped, so only the false sent after the sink is attached arrives.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import streams.ListenerHost;

@RunWith(RobolectricTestRunner.class)
public class FlagSetterPluginTest {
    @Test
    public void sendsToSinkOrDrops() {
        ListenerHost host = new ListenerHost();
        List<Object> got = new ArrayList<>();
        new FlagSetter(host, true, 1).run();
        host.sink = got::add;
        new FlagSetter(host, false, 1).run();
        assertEquals(List.of(false), got);
    }
}
