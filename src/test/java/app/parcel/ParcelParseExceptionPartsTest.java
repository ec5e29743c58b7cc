/*
 * ParcelParseException builds its message either from a pattern and a fragment, or from a text and
 * a Parcel's position and size. Writing one long gives size 8, and position 4 is set by hand.
 */
package app.parcel;

import android.os.Parcel;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ParcelParseExceptionPartsTest {
    @Test
    public void messages() {
        assertEquals("error parsing regexp: a: `b`", new ParcelParseException("a", "b").getMessage());
        Parcel p = Parcel.obtain();
        p.writeLong(5);
        p.setDataPosition(4);
        assertEquals("c Parcel: pos=4 size=8", new ParcelParseException("c", p).getMessage());
    }
}
