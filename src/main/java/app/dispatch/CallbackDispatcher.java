/*
 * Routes each interface callback by the integer type fixed at construction, so one instance plays
 * whichever role its type selects. dispatch unpacks a positional argument list, wraps the caller's
 * callback in a reply object with a fresh results list, and queues a job on the plugin's cached
 * thread pool. then turns completed tasks into a document, null, a follow-up task or a Firestore
 * exception. apply and create build providers and components, and attachSurface backs a camera
 * surface request with an offscreen texture. Calls share no state beyond the final type field.
 */
package app.dispatch;

import camera.CameraSurfaceRequest;

import executors.ExecutorProvider;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.FirestoreRegistrar;

import io.flutter.plugins.firebase.core.FlutterFirebasePlugin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import runtime.ComponentStore;

public final class CallbackDispatcher implements Continuation, hooks.DefaultSource, hooks.ValueListener, hooks.ValueCallback, OnSuccessListener, components.ComponentFactory, camera.SurfaceSupplier, function.Mapper, firestoreutil.ThrowingConsumer, handler.MessageHandler {
    // Selects which behaviour the callback methods run.
    public final int type;

    @Override
    public void dispatch(Object input, channel.Reply callback) {
        // Every case reads its arguments by position from input, which must be an ArrayList. Index
        // 0 is the instance, except in case 28, where it is a Boolean; later indexes carry paths,
        // options, data or an id. A wrong element type throws ClassCastException, and a short list
        // throws IndexOutOfBoundsException, before anything is queued. Each case returns right
        // after execute, so callback is not called on this thread; it travels inside the reply
        // handed to the job.
        switch (this.type) {
            case 18:
                ArrayList results18 = new ArrayList();
                ArrayList args18 = (ArrayList) input;
                io.flutter.plugins.firebase.firestore.q_2 instance18 = (io.flutter.plugins.firebase.firestore.q_2) args18.get(0);
                List<Object> paths18 = (List) args18.get(1);
                // Each dispatch builds its own results list, so concurrent dispatches never share
                // one.
                io.flutter.plugins.firebase.auth.M_2 reply18 = new io.flutter.plugins.firebase.auth.M_2(results18, callback, 13);
                FlutterFirebasePlugin.cachedThreadPool.execute(new FirestoreRunnable(instance18, paths18, reply18, 21));
                return;
            case 19:
                ArrayList results19 = new ArrayList();
                ArrayList args19 = (ArrayList) input;
                io.flutter.plugins.firebase.firestore.q_2 instance19 = (io.flutter.plugins.firebase.firestore.q_2) args19.get(0);
                String path19 = (String) args19.get(1);
                io.flutter.plugins.firebase.firestore.w_2 options19 = (io.flutter.plugins.firebase.firestore.w_2) args19.get(2);
                io.flutter.plugins.firebase.auth.M_2 reply19 = new io.flutter.plugins.firebase.auth.M_2(results19, callback, 16);
                FlutterFirebasePlugin.cachedThreadPool.execute(new FirestoreArgsRunnable(instance19, path19, reply19, options19, 4));
                return;
            case 20:
                ArrayList results20 = new ArrayList();
                ArrayList args20 = (ArrayList) input;
                io.flutter.plugins.firebase.firestore.q_2 instance20 = (io.flutter.plugins.firebase.firestore.q_2) args20.get(0);
                io.flutter.plugins.firebase.firestore.G_2 query20 = (io.flutter.plugins.firebase.firestore.G_2) args20.get(1);
                io.flutter.plugins.firebase.auth.M_2 reply20 = new io.flutter.plugins.firebase.auth.M_2(results20, callback, 14);
                FlutterFirebasePlugin.cachedThreadPool.execute(new FirestoreRunnable(instance20, query20, reply20, 20));
                return;
            case 21:
                ArrayList results21 = new ArrayList();
                ArrayList args21 = (ArrayList) input;
                io.flutter.plugins.firebase.firestore.q_2 instance21 = (io.flutter.plugins.firebase.firestore.q_2) args21.get(0);
                List<Object> path21 = (List) args21.get(1);
                Map<String, Object> data21 = (Map) args21.get(2);
                io.flutter.plugins.firebase.auth.M_2 reply21 = new io.flutter.plugins.firebase.auth.M_2(results21, callback, 15);
                // Here the data map comes before the reply in the job constructor, while case 19
                // passes the options after the reply.
                FlutterFirebasePlugin.cachedThreadPool.execute(new FirestoreArgsRunnable(instance21, path21, data21, reply21, 3));
                return;
            case 22:
                ArrayList results22 = new ArrayList();
                io.flutter.plugins.firebase.firestore.q_2 instance22 = (io.flutter.plugins.firebase.firestore.q_2) ((ArrayList) input).get(0);
                io.flutter.plugins.firebase.auth.M_2 reply22 = new io.flutter.plugins.firebase.auth.M_2(results22, callback, 17);
                FlutterFirebasePlugin.cachedThreadPool.execute(new jobs.PluginJob(19, instance22, reply22));
                return;
            case 23:
                ArrayList results23 = new ArrayList();
                io.flutter.plugins.firebase.firestore.q_2 instance23 = (io.flutter.plugins.firebase.firestore.q_2) ((ArrayList) input).get(0);
                io.flutter.plugins.firebase.auth.M_2 reply23 = new io.flutter.plugins.firebase.auth.M_2(results23, callback, 18);
                FlutterFirebasePlugin.cachedThreadPool.execute(new jobs.PluginJob(24, instance23, reply23));
                return;
            case 24:
                ArrayList results24 = new ArrayList();
                io.flutter.plugins.firebase.firestore.q_2 instance24 = (io.flutter.plugins.firebase.firestore.q_2) ((ArrayList) input).get(0);
                io.flutter.plugins.firebase.auth.M_2 reply24 = new io.flutter.plugins.firebase.auth.M_2(results24, callback, 19);
                FlutterFirebasePlugin.cachedThreadPool.execute(new jobs.PluginJob(20, instance24, reply24));
                return;
            case 25:
                ArrayList results25 = new ArrayList();
                io.flutter.plugins.firebase.firestore.q_2 instance25 = (io.flutter.plugins.firebase.firestore.q_2) ((ArrayList) input).get(0);
                io.flutter.plugins.firebase.auth.M_2 reply25 = new io.flutter.plugins.firebase.auth.M_2(results25, callback, 20);
                FlutterFirebasePlugin.cachedThreadPool.execute(new jobs.PluginJob(21, instance25, reply25));
                return;
            case 26:
                ArrayList results26 = new ArrayList();
                io.flutter.plugins.firebase.firestore.q_2 instance26 = (io.flutter.plugins.firebase.firestore.q_2) ((ArrayList) input).get(0);
                io.flutter.plugins.firebase.auth.M_2 reply26 = new io.flutter.plugins.firebase.auth.M_2(results26, callback, 21);
                FlutterFirebasePlugin.cachedThreadPool.execute(new jobs.PluginJob(25, instance26, reply26));
                return;
            case 27:
                ArrayList results27 = new ArrayList();
                ArrayList args27 = (ArrayList) input;
                io.flutter.plugins.firebase.firestore.q_2 instance27 = (io.flutter.plugins.firebase.firestore.q_2) args27.get(0);
                String transactionId27 = (String) args27.get(1);
                io.flutter.plugins.firebase.auth.M_2 reply27 = new io.flutter.plugins.firebase.auth.M_2(results27, callback, 22);
                FlutterFirebasePlugin.cachedThreadPool.execute(new FirestoreRunnable(instance27, transactionId27, reply27, 16));
                return;
            case 28:
                ArrayList results28 = new ArrayList();
                // A null at index 0 passes this cast unchanged, so enabled can be null when the
                // job receives it.
                Boolean enabled = (Boolean) ((ArrayList) input).get(0);
                io.flutter.plugins.firebase.auth.M_2 reply28 = new io.flutter.plugins.firebase.auth.M_2(results28, callback, 23);
                FlutterFirebasePlugin.cachedThreadPool.execute(new jobs.PluginJob(23, enabled, reply28));
                return;
            // Any type outside 18 to 28 lands here, including 3 from the host and config
            // constructor, and the second element must then be an n_2.
            default:
                ArrayList results = new ArrayList();
                ArrayList args = (ArrayList) input;
                io.flutter.plugins.firebase.firestore.q_2 instance = (io.flutter.plugins.firebase.firestore.q_2) args.get(0);
                io.flutter.plugins.firebase.firestore.n_2 paths = (io.flutter.plugins.firebase.firestore.n_2) args.get(1);
                io.flutter.plugins.firebase.auth.M_2 reply = new io.flutter.plugins.firebase.auth.M_2(results, callback, 7);
                FlutterFirebasePlugin.cachedThreadPool.execute(new FirestoreRunnable(instance, paths, reply, 22));
                return;
        }
    }

    @Override
    public void accept(Object object) throws IOException {
        // The argument must itself be an IOException, since anything else fails the cast with
        // ClassCastException. A null argument makes the throw raise NullPointerException instead.
        throw ((IOException) object);
    }

    @Override
    public Object apply(Object object) {
        switch (this.type) {
            case 13:
                // The only possible Void value is null and it is ignored, so every call returns
                // the same EMPTY constant.
                Void void_ = (Void) object;
                return values.Results.EMPTY;
            default:
                com.google.firebase.firestore.J_2 state = (com.google.firebase.firestore.J_2) object;
                com.google.firebase.firestore.V_2 viewSnapshot = state.e;
                // When e is set, only its runtime type decides, and c is never read. For example,
                // e null with c true gives PersistenceProvider, while a non-null e that is not a
                // Z_2 gives MemoryProvider even if c is true.
                if (viewSnapshot != null ? viewSnapshot instanceof com.google.firebase.firestore.Z_2 : state.c) {
                    return new PersistenceProvider(state);
                }
                return new MemoryProvider(state);
        }
    }

    @Override
    public void attachSurface(CameraSurfaceRequest request) {
        // Back the request with an offscreen texture; its output is never displayed.
        SurfaceTexture texture = new SurfaceTexture(0);
        // The buffer matches the requested resolution, so frames written into the surface have the
        // size the request asked for.
        texture.setDefaultBufferSize(request.resolution.getWidth(), request.resolution.getHeight());
        texture.detachFromGLContext();
    
        // Create a Surface object to provide a drawing buffer.
        Surface surface = new Surface(texture);
    
        // Attach the Surface to the request to fulfill it.
        request.provideSurface(surface, ExecutorProvider.get(), new surfaces.SurfaceRelease(0, surface, texture));
    }

    @Override
    public Object getDefault(environment.Environment env) {
        // The environment argument is ignored, so every call returns the same shared instance.
        return environment.DefaultValue.INSTANCE;
    }

    @Override
    public Object create(components.ComponentContainer container) {
        switch (this.type) {
            case 10:
                // The container must be a ComponentStore, or the cast throws. All registered
                // VersionEntry components are gathered as a set and handed to the publisher.
                components.QualifiedKey entryKey = components.QualifiedKey.of(versions.VersionEntry.class);
                Set entries = ((ComponentStore) container).setOf(entryKey);
                versions.VersionRegistry registry = versions.VersionRegistry.instance;
                // Double-checked creation: the second read inside the lock makes two threads that
                // both saw null create only one registry, and later calls skip the lock entirely.
                if (registry == null) {
                    synchronized (versions.VersionRegistry.class) {
                        registry = versions.VersionRegistry.instance;
                        if (registry == null) {
                            registry = new versions.VersionRegistry(0);
                            versions.VersionRegistry.instance = registry;
                        }
                    }
                }
                return new versions.VersionPublisher(entries, registry);
            default:
                // Every other type, 3 included, hands the same container to the registrar, so it
                // too must be a ComponentStore.
                return FirestoreRegistrar.a((ComponentStore) container);
        }
    }

    /**
     * Each success value must be a PendingOperation, and it is finished as soon as its task
     * succeeds.
     */
    @Override
    public void onSuccess(Object object) {
        ((rpc.PendingOperation) object).finish();
    }

    @Override
    public Object then(Task task) {
        // The catch-all lets the checked FirebaseFirestoreException thrown below leave a method
        // that declares no checked exceptions.
        try {
            switch (this.type) {
                case 0:
                    // If the task failed, getResult throws, and the catch below passes that on.
                    model.StoredDocument document = (model.StoredDocument) task.getResult();
                    if (document.isFound()) {
                        return document;
                    }
                    if (document.isMissing()) {
                        return null;
                    }
                    // A document that is neither found nor missing ends here as UNAVAILABLE, so a
                    // caller never confuses an unknown result with an absent one, which returns
                    // null.
                    throw new FirebaseFirestoreException("Failed to get document from cache. (However, this document may exist on the server. Run again without setting source to CACHE to attempt to retrieve the document from the server.)", FirebaseFirestoreException.Code.UNAVAILABLE);
                case 1:
                    // Unlike the other cases, this returns a Task. Success becomes a completed
                    // task with a null result, and failure becomes a failed task carrying the same
                    // exception.
                    if (task.isSuccessful()) {
                        return Tasks.forResult(null);
                    }
                    return Tasks.forException(task.getException());
                default:
                    if (task.isSuccessful()) {
                        // The Void cast means a successful result must be null; any other value
                        // throws ClassCastException.
                        return (Void) task.getResult();
                    }
                    Exception e = task.getException();
                    // Both status exception types are unwrapped through their status field, so the
                    // outcome is whatever exception the converter builds from that status, which
                    // is then checked below.
                    if (e instanceof rpc.StatusCheckedException) {
                        e = firestoreutil.StatusConverter.toException(((rpc.StatusCheckedException) e).status);
                    } else if (e instanceof rpc.StatusUncheckedException) {
                        e = firestoreutil.StatusConverter.toException(((rpc.StatusUncheckedException) e).status);
                    }
                    if (e instanceof FirebaseFirestoreException) {
                        throw (FirebaseFirestoreException) e;
                    }
                    // Anything still not a Firestore exception is wrapped, keeping its message and
                    // cause. For example, IllegalStateException("x") becomes a
                    // FirebaseFirestoreException with message "x", code UNKNOWN and the original
                    // as its cause.
                    throw new FirebaseFirestoreException(e.getMessage(), FirebaseFirestoreException.Code.UNKNOWN, e);
            }
        } catch (Throwable th) {
            // The throw keyword is only there so the compiler sees this path end; sneakyThrow
            // itself always throws.
            throw sneakyThrow(th);
        }
    }

    /**
     * Stores the type unchecked; a value with no matching case selects each switch's default
     * branch.
     */
    public CallbackDispatcher(int type) {
        this.type = type;
    }

    /**
     * Only the type is kept; owner is not stored.
     */
    public CallbackDispatcher(Object owner, int type) {
        this.type = type;
    }

    /**
     * Fixes type to 3, which matches no case label, so every switch in this class takes its
     * default branch.
     */
    public CallbackDispatcher(host.HostComponent host, config.ConfigSource config) {
        this.type = 3;
    }

    // Rethrows any throwable without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because T is erased, the cast is unchecked and performs no runtime check, so any
        // throwable, checked or not, leaves with its original type. The declared RuntimeException
        // return value is never produced.
        throw (T) thrown;
    }
}
