package app;

import android.app.Application;
import android.content.Intent;

import app.dispatch.CallbackDispatcher;
import app.dispatch.DatabaseClient;
import app.dispatch.QuerySpec;
import app.dispatch.ViewState;
import app.plugin.NoOpFlutterPlugin;
import app.task.ShareHandler;

import flutterplugins.FlutterPluginBinding;
import io.flutter.plugins.firebase.firestore.G_2;
import io.flutter.plugins.firebase.firestore.n_2;
import io.flutter.plugins.firebase.firestore.q_2;
import model.DocumentId;
import model.FieldLocation;
import model.StoredDocument;
import proto.ProtoValue;
import sharing.ShareResultManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

// The start: does the host engine's part once. Run with `mvn -B test -Dtest=Example`.
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        FlutterPluginBinding binding = new FlutterPluginBinding();
        NoOpFlutterPlugin plugin = new NoOpFlutterPlugin();
        plugin.onAttachedToEngine(binding);
        System.out.println("plugin attached");

        send(28, true);
        // Messages to one app: the first one makes its database client, later ones reach the same.
        q_2 app = new q_2("example");
        send(24, app);
        // No server here: two documents stand in the app's local store as if the server had sent them.
        for (String path : Arrays.asList("cities/la", "cities/sf")) {
            StoredDocument document = new StoredDocument(new DocumentId(path));
            // FOUND, so the documents read as existing.
            document.state = StoredDocument.FOUND;
            document.data.set(new FieldLocation(Collections.singletonList("name")), new ProtoValue(path));
            // Written straight into the local store's document map under the document's own key.
            DatabaseClient.of(app).localStore.e.docs.put(document.key, document);
        }
        send(20, app, new G_2(new QuerySpec("cities", Collections.emptyList(), null, false, -1)));
        send(0, app, new n_2(Arrays.asList("cities/la", "cities/sf")));
        // A mistake: an update of a document that isn't there is answered with an error.
        send(21, app, Arrays.asList("cities", "none"), Collections.singletonMap("name", "x"));

        Application context = RuntimeEnvironment.getApplication();
        new ShareHandler(context, new ShareResultManager())
                .share(Collections.singletonMap("text", "Hello from the example"));
        // Robolectric records started activities instead of launching them; this takes the one the
        // share started.
        Intent started = Shadows.shadowOf(context).getNextStartedActivity();
        System.out.println("started intent: " + started);
        // The shared intent is read from the EXTRA_INTENT of the intent that was started.
        System.out.println("shared: " + started.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getExtras());

        // Detached last, after every reply has arrived, so no reply is cut off.
        plugin.onDetachedFromEngine(binding);
        System.out.println("plugin detached");
    }

    // Sends one message as the engine would and prints its reply, which comes from the plug-in's thread pool.
    static void send(int type, Object... args) throws InterruptedException {
        // A count of one: each message gets exactly one reply, which is awaited below.
        CountDownLatch replied = new CountDownLatch(1);
        // An ArrayList copy, because the list from Arrays.asList has a fixed size.
        new CallbackDispatcher(type).dispatch(new ArrayList<>(Arrays.asList(args)), message -> {
            System.out.println("reply to " + type + " from " + Thread.currentThread().getName() + ": " + show(message));
            replied.countDown();
        });
        // The ten-second bound makes a lost reply fail the test instead of hanging it.
        if (!replied.await(10, TimeUnit.SECONDS)) {
            throw new AssertionError("no reply to " + type);
        }
    }

    static Object show(Object value) {
        // Lists are shown element by element, so the documents inside them print readably.
        if (value instanceof List) {
            return ((List<?>) value).stream().map(Example::show).collect(Collectors.toList());
        }
        if (value instanceof ViewState) {
            return show(((ViewState) value).docs);
        }
        // A document prints as its key followed by its field values; anything else prints as it
        // is.
        return value instanceof StoredDocument ? ((StoredDocument) value).key + " " + ((StoredDocument) value).data.toValue() : value;
    }
}
