/*
 * Attaching and detaching NoOpFlutterPlugin must not touch the binding, so passing null to both
 * completes without an exception.
 */
package app.plugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoOpFlutterPluginPluginTest {
    @Test
    public void attachDetachLeaveBindingAlone() {
        NoOpFlutterPlugin p = new NoOpFlutterPlugin();
        // a null binding fails on any use
        p.onAttachedToEngine(null);
        p.onDetachedFromEngine(null);
    }
}
