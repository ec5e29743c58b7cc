package app.tasks;

import static app.dispatch.QueryCallbackLocalTest.*;
import static org.junit.Assert.*;

import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class DispatchTaskLocalTest {
    final app.dispatch.DatabaseClient c = client(null, "u");

    @Test
    public void awaitPendingWrites() {
        var t = new TaskCompletionSource<Object>();
        new DispatchTask(1, c, t).run();
        assertTrue(t.getTask().isSuccessful());
        for (String k : List.of("c/a", "c/b")) write(c.localStore, new mutation.DeleteWrite(new model.DocumentId(k), NO));
        t = new TaskCompletionSource<>();
        new DispatchTask(1, c, t).run();
        assertEquals(List.of(t), c.syncEngine.pendingWriteTasks.get(2));
    }

    @Test
    public void configureIndexes() {
        new DispatchTask(3, c, new ArrayList<>(List.of("b", "c"))).run();
        assertEquals(List.of("b", "c"), c.localStore.indexConfigs);
    }
}
