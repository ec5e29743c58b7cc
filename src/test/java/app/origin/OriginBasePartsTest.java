/*
 * OriginBytes rejects a null origin with a NullPointerException whose message is "origin", and its
 * toString shows the array's identity string. Creating any OriginBase adds it to
 * OriginListener.registered.
 */
package app.origin;

import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class OriginBasePartsTest {
    @Test
    public void origins() {
        assertEquals("origin", assertThrows(NullPointerException.class, () -> new OriginBytes(null)).getMessage());
        byte[] b = {1};
        assertEquals("OriginBytes[" + b + "]", new OriginBytes(b).toString());
        OriginBase o = new OriginBase() {};
        assertTrue(OriginListener.registered.contains(o));
    }
}
