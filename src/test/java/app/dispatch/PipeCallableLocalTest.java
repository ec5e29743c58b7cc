/*
 * Checks PipeCallable against a local store using the helpers from QueryCallbackLocalTest. Mode 1
 * reads one document with queued local writes applied on top of the stored one. Mode 0 runs a
 * query over those merged documents.
 */
package app.dispatch;

import static app.dispatch.QueryCallbackLocalTest.*;
import static org.junit.Assert.*;

import java.util.List;
import model.*;
import mutation.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import proto.ProtoValue;

@RunWith(RobolectricTestRunner.class)
public class PipeCallableLocalTest {
    final DatabaseClient c = client();
    final com.google.firebase.firestore.local.LocalStore s = c.localStore;

    StoredDocument read(DocumentId k) throws Exception {
        return (StoredDocument) new PipeCallable(1, c, k).call();
    }

    @Test
    public void readDocument() throws Exception {
        var b = put(s, "c/b", 2);
        var d = put(s, "c/d", 3);
        assertEquals(n(2), read(b).data);
        var x = new ObjectData();
        x.set(f("x"), new ProtoValue(7L));
        var e = put(s, "c/e", 4);
        s.e.docs.get(e).readTime = new Version(5);
        // One batch deletes b, patches only field x of d, and replaces e.
        write(s, new DeleteWrite(b, NO), new PatchWrite(d, x, new FieldSet(List.of(f("x"))), NO), new SetWrite(e, n(6), NO, null));
        assertTrue(read(b).isMissing());
        // A document produced by a local set carries Version.NONE as its read time, not the stored
        // version 5.
        assertEquals(Version.NONE, read(e).readTime);
        assertEquals(n(6), read(e).data);
        // The stored d changes to n = 8, yet the read still lays the patch over it, giving both x
        // = 7 and n = 8.
        put(s, "c/d", 8);
        x.set(f("n"), new ProtoValue(8L));
        assertEquals(x, read(d).data);
    }

    @Test
    public void localQuery() throws Exception {
        put(s, "c/a", 5);
        put(s, "c/b", 1);
        put(s, "c/e", 8);
        write(s, new DeleteWrite(put(s, "c/c", 9), NO), new SetWrite(new DocumentId("c/d"), n(4), NO, null));
        var gt3 = new QuerySpec.Filter(f("n"), FilterOperator.GREATER_THAN, new ProtoValue(3L));
        // Filter n > 3, ordered by n ascending, limit 2: c/b (1) is filtered out, c/c is deleted,
        // the locally set c/d (4) and c/a (5) come first, and the limit drops c/e (8).
        var v = (ViewState) new PipeCallable(0, c, new QuerySpec("c", List.of(gt3), f("n"), false, 2)).call();
        assertEquals("[c/d, c/a]", v.docs.stream().map(o -> o.key).toList().toString());
    }
}
