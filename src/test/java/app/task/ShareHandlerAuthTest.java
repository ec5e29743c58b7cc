/*
 * Tests ShareHandler, whose constructors serve separate roles: applying a profile change to a
 * user, continuing after a user lookup, unlinking a provider, reporting errors, adding request
 * headers, and acting as component factories. users wraps the given users in a lookup response.
 * call takes the next request queued in lk's outbox and spreads its fields into an array. The
 * fields t, u, res, lk and cb are fresh for each test because JUnit builds a new instance per test
 * method.
 */
package app.task;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.content.pm.Signature;
import android.util.Base64;
import appcore.AppInstance;
import com.google.android.gms.internal.firebase_auth_api.*;
import components.ComponentRegistry;
import di.QualifiedKey;
import heartbeat.HeartbeatController;
import inject.ValueProvider;
import io.grpc.okhttp.internal.f;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.stream.Stream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import requests.ProfileChange;
import scheduler.EventScheduler;

@RunWith(RobolectricTestRunner.class)
public class ShareHandlerAuthTest {
    l0 t = new l0("r0", "i0", 1L, 9L);
    h0_2 u = new h0_2();
    u_2 res = new u_2();
    n1 lk = new n1();
    d cb = new d(lk);

    f0_2 users(h0_2... list) {
        var r = new f0_2();
        r.a.a.addAll(asList(list));
        return r;
    }

    Object[] call() {
        var c = lk.outbox.poll();
        return new Object[] {c.request, c.result, c.callback, c.user, c.token};
    }

    @Test
    public void profileUpdate() {
        var c = new ProfileChange(1);
        c.deleteAttributes.a.addAll(asList("EMAIL", "delete_passkey"));
        c.email = "n@x";
        c.displayName = "N";
        u.b = "o@x";
        u.e = "p";
        var r = new u0_2();
        r.b = users(u).a;
        r.c = "i1";
        r.d = "r1";
        r.e = 5L;
        new ShareHandler(c, res, cb, u, t, lk).g(r);
        // Deleting EMAIL wins over the new email, so u.b ends up null. The display name is set,
        // field e keeps "p", and the updated user goes into res.
        assertEquals(asList(null, "N", "p", P1_2.e, asList(u), u), asList(u.b, u.d, u.e, u.m, u.f.a, res.user));
        // The new token takes the response's values, but field d keeps 9 from the old token t.
        assertEquals(asList("r1", "i1", 5L, 9L), asList(res.token.a, res.token.b, res.token.c, res.token.d));
        r.d = null;
        new ShareHandler(c, res, cb, u, t, lk).g(r);
        // With no value in r.d, the old token t is kept as it is.
        assertSame(t, res.token);
    }

    @Test
    public void lookupContinuation() {
        var c = new ProfileChange(1);
        var h = new ShareHandler(c, res, cb, t, lk);
        h.g(users(u, new h0_2()));
        // Only the first user of the response is forwarded, together with the change, the result,
        // the callback and the token.
        assertArrayEquals(new Object[] {c, res, cb, u, t}, call());
        h.g(users());
        // An empty user list is reported to the callback as "No users", with no period.
        assertEquals("No users", cb.error);
    }

    @Test
    public void unlink() {
        var h = new ShareHandler(new d(lk), cb, t, "p.com", res);
        h.g(users(u));
        Object[] c = call();
        var p = (ProfileChange) c[0];
        // The request made for unlinking carries the value "i0" from t and lists the provider to
        // delete.
        assertEquals(asList("i0", asList("p.com")), asList(p.token, p.deleteProviders.a));
        assertArrayEquals(new Object[] {p, res, cb, u, t}, c);
        h.g(users());
        // The unlink path reports an empty list with its own message, "No users." with a final
        // period.
        assertEquals("No users.", cb.error);
    }

    @Test
    public void errors() {
        new ShareHandler(null, res, cb, u, t, lk).zza("a");
        // zza passes its text to the error target of each form: the callback for the first two,
        // and res.failure for the unlink form.
        assertEquals("a", cb.error);
        new ShareHandler(null, res, cb, t, lk).zza("b");
        assertEquals("b", cb.error);
        new ShareHandler(cb, cb, t, "p", res).zza("c");
        assertEquals("c", res.failure.statusMessage);
    }

    @Test
    public void headers() throws Exception {
        var cx = RuntimeEnvironment.getApplication();
        var pk = cx.getPackageName();
        // Gives the package a known signing certificate, so the X-Android-Cert header can be
        // checked as 40 uppercase hex characters.
        Shadows.shadowOf(cx.getPackageManager()).getInternalMutablePackageInfo(pk).signatures =
                new Signature[] {new Signature("0102")};
        var app = new AppInstance("a", new AppInstance.Options("1:2"));
        var hb = new HeartbeatController(Runnable::run);
        // A recorded heartbeat makes the first request carry X-Firebase-Client, which decodes with
        // Base64 flag 8 to text starting "ua:".
        hb.record("ua");
        app.components = new ComponentRegistry(() -> hb, () -> null);
        var h = new ShareHandler(cx, app, "9.1");
        h.fifth = "de";
        String[] n = {"X-Android-Package", "Accept-Language", "X-Client-Version", "X-Firebase-Locale",
                "X-Firebase-GMPID", "X-Android-Cert", "X-Firebase-Client"};
        for (int i = 0; i < 2; i++) {
            var c = (HttpURLConnection) new URL("http://h/").openConnection();
            h.addHeaders(c);
            var v = Stream.of(n).map(c::getRequestProperty).toArray(String[]::new);
            assertEquals(asList(pk, J4_2.o(), "Android/Fallback/9.1/FirebaseCore-Android",
                    i == 0 ? "de" : null, "1:2"), asList(v).subList(0, 5));
            assertTrue(v[5].matches("[0-9A-F]{40}"));
            assertEquals(i == 0, v[6] != null && new String(Base64.decode(v[6], 8)).startsWith("ua:"));
            // The second pass uses a HeartbeatController with nothing recorded, so
            // X-Firebase-Client is absent.
            app.components = new ComponentRegistry(() -> new HeartbeatController(null), () -> null);
        }
    }

    @Test
    public void components() {
        Class<?>[] ty = {String.class, Integer.class, Long.class, Float.class, Double.class};
        Object[] k = Stream.of(ty).map(c -> new QualifiedKey(null, c)).toArray();
        // Mode 15 applies the function to each of the five keys in order, here giving back their
        // types.
        assertEquals(asList(ty), new ShareHandler(k[0], k[1], k[2], k[3], k[4], 15).create(q -> q.type));
        ShareHandler g = new ShareHandler((ValueProvider) () -> (Executor) Runnable::run,
                (ValueProvider) backends.BackendLookup::new, new f("u", scheduling.UploadScheduler::new),
                (ValueProvider) store.EventLog::new, (ValueProvider) sync.SyncLock::new, 16);
        // Mode 16 builds a new EventScheduler on every get, and the checks below show that each of
        // its parts is a separate object on each call.
        EventScheduler a = (EventScheduler) g.get(), b = (EventScheduler) g.get();
        for (Object[] q : new Object[][] {{a.backends, b.backends}, {a.uploadScheduler, b.uploadScheduler},
                {a.eventLog, b.eventLog}, {a.lock, b.lock}}) {
            assertNotSame(q[0], q[1]);
        }
    }
}
