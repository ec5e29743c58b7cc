package app.dispatch;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import components.QualifiedKey;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import runtime.ComponentStore;
import versions.VersionEntry;

@RunWith(RobolectricTestRunner.class)
public class CryptoParamsAuthTest {
    int current(String v) {
        ComponentStore s = new ComponentStore();
        s.instances.put(QualifiedKey.of(VersionEntry.class), Set.of(new VersionEntry("firebase-auth", v)));
        new CallbackDispatcher(10).create(s);
        return CryptoParams.currentVersion().getVersion(null, null);
    }

    @Test
    public void versionCodes() {
        assertEquals(asList(1002003, 7, -1, -1, 2000001, -1, -1),
                asList(new CryptoParams("1.2.3").value, new CryptoParams("7").value, new CryptoParams("1.2").value,
                        new CryptoParams("x").value, current("2.0.1"), current("UNKNOWN"), current("")));
    }
}
