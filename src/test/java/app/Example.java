package app;

import android.app.Application;
import android.content.Intent;


import app.dispatch.CallbackDispatcher;
import app.plugin.NoOpFlutterPlugin;
import app.task.ShareHandler;

import flutterplugins.FlutterPluginBinding;
import sharing.ShareResultManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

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

        CountDownLatch replied = new CountDownLatch(1);
        ArrayList<Object> args = new ArrayList<>(Collections.singletonList(true));
        new CallbackDispatcher(28).dispatch(args, message -> {
            System.out.println("dispatch reply from " + Thread.currentThread().getName() + ": " + message);
            replied.countDown();
        });
        if (!replied.await(10, TimeUnit.SECONDS)) {
            throw new AssertionError("no reply");
        }

        Application context = RuntimeEnvironment.getApplication();
        new ShareHandler(context, new ShareResultManager())
                .share(Collections.singletonMap("text", "Hello from the example"));
        Intent started = Shadows.shadowOf(context).getNextStartedActivity();
        System.out.println("started intent: " + started);
        System.out.println("shared: " + started.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getExtras());

        plugin.onDetachedFromEngine(binding);
        System.out.println("plugin detached");
    }
}
