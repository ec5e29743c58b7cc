/*
 * Mode 2 of PipeCallable reads the file named by a PipeInput and returns its contents as text,
 * here "hi" from a temporary file.
 */
package app.dispatch;

import java.nio.file.*;
import org.apache.tika.pipes.PipesClient;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import pipes.PipeInput;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class PipeCallablePartsTest {
    @Test
    public void defaultKind() throws Exception {
        Path p = Files.write(Files.createTempFile("p", null), "hi".getBytes());
        assertEquals("hi", new PipeCallable(2, new PipesClient(), new PipeInput(p.toString())).call());
    }
}
