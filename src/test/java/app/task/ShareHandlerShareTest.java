/*
 * Tests ShareHandler under Robolectric. After each share call, the test reads the next activity
 * the application started. That activity must have FLAG_ACTIVITY_NEW_TASK set and carry the actual
 * send intent as its EXTRA_INTENT. Text and file sharing are both covered, including what reaches
 * the ShareResultManager callback and how the MIME types of several files combine into one intent
 * type.
 */
package app.task;

import static android.content.Intent.*;
import static org.junit.Assert.*;

import android.content.*;
import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import sharing.ShareResultManager;

@RunWith(RobolectricTestRunner.class)
public class ShareHandlerShareTest {
  Context app = RuntimeEnvironment.getApplication();
  ShareResultManager rm = new ShareResultManager();
  ShareHandler h = new ShareHandler(app, rm);

  /**
   * Returns the inner send intent. getNextStartedActivity removes the activity it returns, so each
   * call inspects only the activity started by this share.
   */
  private Intent share(Map<String, ?> m) throws IOException {
    h.share(m);
    var c = Shadows.shadowOf((android.app.Application) app).getNextStartedActivity();
    assertTrue((c.getFlags() & FLAG_ACTIVITY_NEW_TASK) != 0);
    return c.getParcelableExtra(EXTRA_INTENT, Intent.class);
  }

  /**
   * Writes each file into the app's files directory with its own name as its content, so a later
   * read can be matched back to its name. Returns the argument map that share expects.
   */
  private Map<String, ?> files(List<?> types, String... names) throws IOException {
    var paths = new ArrayList<>();
    for (var n : names) {
      var f = new File(app.getFilesDir(), n);
      Files.writeString(f.toPath(), n);
      paths.add(f.getPath());
    }
    return Map.of("paths", paths, "mimeTypes", types);
  }

  @Test
  public void sharesText() throws Exception {
    var got = new ArrayList<>();
    rm.pendingResult = got::add;
    // A title of a single space is expected to come out as a null EXTRA_TITLE.
    var s = share(Map.of("text", "hi", "uri", "u", "subject", "s", "title", " "));
    assertEquals(ACTION_SEND + " text/plain u s null", s.getAction() + " " + s.getType() + " "
        + s.getStringExtra(EXTRA_TEXT) + " " + s.getStringExtra(EXTRA_SUBJECT) + " " + s.getStringExtra(EXTRA_TITLE));
    // The callback is set again for the second share, yet across both shares exactly one value
    // must reach got.
    rm.pendingResult = got::add;
    assertEquals("T", share(Map.of("title", "T")).getStringExtra(EXTRA_TITLE));
    assertEquals(List.of("dev.fluttercommunity.plus/share/unavailable"), got);
  }

  @Test
  public void sharesFiles() throws Exception {
    // A file left in the share directory beforehand must be gone after the next file share.
    File dir = h.getShareDirectory(), old = new File(dir, "old");
    dir.mkdirs();
    old.createNewFile();
    var s = share(files(List.of("image/png", "image/jpeg"), "a.png", "b.jpg"));
    assertFalse(old.exists());
    assertEquals(ACTION_SEND_MULTIPLE + " image/* 1", s.getAction() + " " + s.getType() + " " + s.getFlags());
    var uris = s.getParcelableArrayListExtra(EXTRA_STREAM, android.net.Uri.class);
    // URIs are served under the package's .sharedfiles authority at share/<name>, and reading them
    // must give back the written contents.
    assertEquals("content://" + app.getPackageName() + ".sharedfiles/share/b.jpg", uris.get(1).toString());
    for (int i = 0; i < 2; i++) {
      try (var in = app.getContentResolver().openInputStream(uris.get(i))) {
        assertEquals(List.of("a.png", "b.jpg").get(i), new String(in.readAllBytes()));
      }
    }
    assertEquals("*/*", share(files(List.of("image/png", "text/plain"), "a.png", "t")).getType());
    s = share(files(List.of(), "t"));
    assertEquals(ACTION_SEND + " */*", s.getAction() + " " + s.getType());
    // A path that does not exist and an empty path list must both fail with IOException. The
    // pattern accepts either of the two messages.
    for (var p : List.of(List.of(new File(dir, "x").getPath()), List.of())) {
      var e = assertThrows(IOException.class, () -> h.share(Map.of("paths", p)));
      assertTrue(e.getMessage().matches("Shared file can not be located in .*|Error sharing files: No files found"));
    }
  }
}
