/*
 * Wraps many small callbacks in one Runnable whose integer kind selects the action, with both
 * untyped arguments cast to the types that branch expects. The actions include releasing job
 * handles, handling pending-write waiters and credential changes, restarting remote streams,
 * adding and removing listeners, stopping a camera presence pipeline, closing surfaces, logging
 * stream headers and close status, running a runnable before returning a permit or latch count,
 * and connecting surface requests to a GL renderer. Kinds 22, 25 and 26 call private helpers. Any
 * kind not listed, including 29, falls into the final renderer branch. Each kind must be paired
 * with arguments of the matching types, or the casts throw ClassCastException.
 */
package app.tasks

import app.task.ConnectivityStateTracker

import app.dispatch.CameraConfigState
import app.dispatch.ConnectionState
import app.dispatch.IndexedCallback
import app.dispatch.NetworkMonitor
import app.dispatch.DatabaseClient
import app.dispatch.SyncListener

import rpc.AsciiHeaderKey
import rpc.CallStatus
import rpc.Headers

import network.ConnectivityCallback
import network.ConnectivityReceiver

import camera.CaptureProcessor
import camera.ClosableSurface
import camera.LifecycleHolder
import camera.ListenerDispatch
import camera.CameraSurfaceRequest
import camera.PresencePipeline
import camera.ShutdownAwareExecutor
import camera.SurfaceSupplier
import camera.UseCaseKey

import remote.LoggedHeaders
import remote.ManagedStream
import remote.Reachability
import remote.RemoteConnector
import remote.StreamState

import async.DebugLog
import async.Releasable
import async.SemaphoreReleasable
import async.ThrottledQueue
import async.TimedScheduler

import impl.BoundCamera
import impl.ConfigListener
import impl.ManagedSurface
import impl.ScopeHandle
import impl.StateObserver
import impl.SurfaceClient
import impl.UseCounter

import common.CameraLog
import common.Checks
import common.ThreadChecks

import auth.AccountUser
import immutable.SortedKeySet
import model.KeySets
import mutation.WriteGroup
import mutation.Write
import callbacks.DoneCallback
import device.DeviceHandle
import listeners.SurfaceCloseListener
import effects.FrameRenderer
import effects.RenderTarget
import effects.SurfaceResultHandler
import gl.GlChecks

import android.graphics.SurfaceTexture
import android.util.Log
import android.view.Surface
import android.view.ViewGroup

import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.local.k_2
import com.google.firebase.firestore.local.m_2
import com.google.firebase.firestore.s_2

import java.io.InputStream
import java.io.OutputStream
import java.util.Arrays
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch

import jobs.JobHandle
import jobs.Jobs

import kotlin.jvm.internal.Ref

import org.apache.tika.embedder.ExternalEmbedder

import threading.SharedCameraHolder

/**
 * Runnable that performs one of several small actions on [first] and [second],
 * the action being selected by [kind].
 */
class DispatchTask(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : Runnable {
    /**
     * Removes the client under the counter's lock. When the set becomes empty, it completes the
     * completer with null and clears both completer and future. The !! requires a non-null
     * completer whenever the set empties, otherwise this throws NullPointerException.
     */
    private fun detachListener() {
        val counter = this.first as UseCounter
        val client = this.second as SurfaceClient
        synchronized(counter.lock) {
            counter.clients.remove(client)
            if (counter.clients.isEmpty()) {
                counter.completer!!.complete(null)
                counter.completer = null
                counter.future = null
            }
        }
    }
    /**
     * For each key in the given set, this deletes every registry entry whose key has the same
     * ownerId, so entries match by owner rather than by whole-key equality. For example, a target
     * with ownerId X removes both of two registry keys owned by X and leaves a key owned by Y. The
     * main-thread check comes first, and the registry lock is held for the whole pass.
     */
    private fun removeMatchingEntries() {
        val handle = this.first as ScopeHandle
        val keysToRemove = this.second as Set<*>
        val registry = handle.registry
        ThreadChecks.checkMainThread()
        synchronized(registry.lock) {
            for (target in keysToRemove) {
                val targetInfo = target as UseCaseKey
                val keys = (registry.entries as HashMap<Any?, Any?>).keys
                // Matches are collected first and removed in a second loop, because removing from
                // a HashMap's key set while iterating it throws ConcurrentModificationException.
                val matched = ArrayList<Any?>()
                for (candidate in keys) {
                    val currentKey = candidate as UseCaseKey
                    if (currentKey.ownerId.equals(targetInfo.ownerId)) {
                        matched.add(candidate)
                    }
                }
                for (removeKey in matched) {
                    (registry.entries as HashMap<Any?, Any?>).remove(removeKey as UseCaseKey)
                }
            }
        }
    }
    /**
     * Blocks the running thread until the surface's termination future finishes, then decrements
     * the global used count and logs it against the total. If the future fails, it logs the
     * captured stack text and throws an IllegalArgumentException carrying the closed flag and use
     * count, both read while holding the surface's lock.
     */
    private fun reportTerminated() {
        val deferred = this.first as ManagedSurface
        val stack = this.second as String
        try {
            // get() fails with ExecutionException, InterruptedException or CancellationException,
            // and all three reach the catch below.
            deferred.terminationFuture.get()
            // The count is decremented only on a successful termination, so a failed surface
            // leaves USED_COUNT unchanged.
            deferred.logCounts(ManagedSurface.USED_COUNT.decrementAndGet(), ManagedSurface.TOTAL_COUNT.get(), "Surface terminated")
        } catch (e: Exception) {
            CameraLog.error(
                "DeferrableSurface",
                "Unexpected surface termination for $deferred\nStack Trace:\n$stack"
            )
            synchronized(deferred.lock) {
                throw IllegalArgumentException(
                    String.format(
                        "DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.",
                        deferred,
                        deferred.closed,
                        deferred.useCount
                    ),
                    e
                )
            }
        }
    }
    override fun run() {
        when (this.kind) {
            // The refs are read when the task runs, so the handles released are whatever the refs
            // hold at that moment, not when the task was built.
            0 -> {
                val action1 = this.first as Ref.ObjectRef<*>
                val action2 = this.second as Ref.ObjectRef<*>
                Jobs.release(action1.element as JobHandle)
                Jobs.release(action2.element as JobHandle)
            }
            // Waits on pending writes. A latest batch id of -1 means no queued batch, and the task
            // completes at once with null. Otherwise the task is parked in the list for that batch
            // id.
            1 -> {
                val firestoreClient = this.first as DatabaseClient
                val awaitTask = this.second as TaskCompletionSource<Nothing?>
                val syncEngine = firestoreClient.syncEngine
                val taskSources = syncEngine.pendingWriteTasks as HashMap<Int, MutableList<Any?>>
                // This is only a debug log; registration below proceeds whether or not the network
                // is enabled.
                if (!syncEngine.remoteStore.networkEnabled) {
                    DebugLog.debug(
                        "b0",
                        "The network is disabled. The task returned by 'awaitPendingWrites()' will not complete until the network is enabled."
                    )
                }
                val batchId = syncEngine.localStore.c.latestBatchId()
                if (batchId == -1) {
                    awaitTask.setResult(null)
                } else {
                    // Waiters on the same batch share one list. For example, two calls while batch
                    // 7 is latest both end up in taskSources[7].
                    if (!taskSources.containsKey(batchId)) {
                        taskSources.put(batchId, ArrayList())
                    }
                    taskSources[batchId]!!.add(awaitTask)
                }
            }
            // Handles a credential change by recording the new user and, only if it differs from
            // the old one, resetting per-user state. Afterwards the streams are restarted if
            // networking is enabled, so a repeat notice for the same user skips the reset but may
            // still restart them.
            2 -> {
                val firestoreClient2 = this.first as DatabaseClient
                val newUser = this.second as AccountUser
                Checks.hardAssert("SyncEngine not yet initialized", firestoreClient2.syncEngine != null)
                DebugLog.debug("FirestoreClient", "Credential changed. Current user: %s", newUser.uid)
                val syncEngine2 = firestoreClient2.syncEngine
                // Compared with equals, so a new object for the same user counts as unchanged.
                val userChanged = (syncEngine2.currentUser as AccountUser) != newUser
                syncEngine2.currentUser = newUser
                if (userChanged) {
                    val pendingTasks = syncEngine2.pendingWriteTasks as HashMap<*, *>
                    for (entry in pendingTasks.entries) {
                        for (pendingTask in entry.value as List<TaskCompletionSource<*>>) {
                            // Every parked waiter fails with CANCELLED.
                            pendingTask.setException(
                                FirebaseFirestoreException(
                                    "'waitForPendingWrites' task is cancelled due to User change.",
                                    FirebaseFirestoreException.Code.CANCELLED
                                )
                            )
                        }
                    }
                    // Clearing drops the cancelled waiters so none stays registered after the
                    // switch.
                    pendingTasks.clear()
                    val localStore = syncEngine2.localStore
                    val queue = localStore.a
                    // The old user's batches are captured before the switch so their documents are
                    // included below.
                    val mutationBatches = localStore.c.allBatches()
                    localStore.c(newUser)
                    queue.runTransaction(
                        "Start IndexManager",
                        k_2(localStore, 0)
                    )
                    queue.runTransaction(
                        "Start MutationQueue",
                        k_2(localStore, 1)
                    )
                    // Read again after the switch to pick up the new user's batches.
                    val newMutationBatches = localStore.c.allBatches()
                    var affectedDocuments: SortedKeySet = KeySets.EMPTY
                    val batches = Arrays.asList(
                        mutationBatches,
                        newMutationBatches
                    )
                    // Builds the union of document keys from both users' batches. For example, old
                    // writes to A and B plus a new write to B and C give the set {A, B, C}.
                    for (value in batches) {
                        val list = value as List<*>
                        for (mutationBatch in list) {
                            for (document in (mutationBatch as WriteGroup).ops as List<Write>) {
                                affectedDocuments = affectedDocuments.insert(document.key)
                            }
                        }
                    }
                    // Looks up the current local documents for every affected key and passes them
                    // to emitChanges with a null second argument.
                    syncEngine2.emitChanges(localStore.f.documentsFor(affectedDocuments), null)
                }
                // The restart sequence disables networking, stops the streams, resets the tracked
                // state to UNKNOWN and both streams' backoff, then starts the streams again.
                val remoteStore = syncEngine2.remoteStore as RemoteConnector
                if (remoteStore.networkEnabled) {
                    DebugLog.debug("RemoteStore", "Restarting streams for new credential.")
                    remoteStore.networkEnabled = false
                    remoteStore.stopStreams()
                    remoteStore.stateTracker.setState(ConnectionState.UNKNOWN)
                    remoteStore.writeStream.resetBackoff()
                    remoteStore.watchStream.resetBackoff()
                    remoteStore.startStreams()
                }
            }
            3 -> {
                val firestoreClient = this.first as DatabaseClient
                val indexConfigs = this.second as ArrayList<*>
                // Runs the index setup inside a named local-store transaction.
                firestoreClient.localStore.a.runTransaction(
                    "Configure indexes",
                    m_2(firestoreClient.localStore, indexConfigs, 1)
                )
            }
            4 -> {
                ((this.first as DatabaseClient).eventHub.syncListeners as HashSet<Any?>).remove(this.second as s_2)
            }
            5 -> {
                val firestoreClient4 = this.first as DatabaseClient
                // The listener is notified once, with onEvent(null, null), right after it is
                // added. A duplicate add leaves the set unchanged but still triggers that call.
                val listener4 = this.second as SyncListener
                (firestoreClient4.eventHub.syncListeners as HashSet<Any?>).add(listener4)
                listener4.onEvent(null, null)
            }
            6 -> {
                // Forwards the config state to the listener on whichever thread runs this task.
                val configState = this.first as CameraConfigState
                val listener = this.second as ConfigListener
                listener.onChanged(configState)
            }
            // Stops a presence pipeline. Past the one-time teardown, every call shuts down a
            // ShutdownAwareExecutor if it is not already shut down, quits the handler thread when
            // there is one, and completes the callback.
            7 -> {
                val pipeline = this.first as PresencePipeline
                val stopCallback = this.second as DoneCallback
                val presence = pipeline.presence
                // Only the first stop request tears down the presence tracking.
                if (!presence.stopped.getAndSet(true)) {
                    val frameTracker = presence.frameTracker
                    // Turned off before the lock is taken; the last frame, frame count and pending
                    // frames are then reset together under the lock.
                    frameTracker.active = false
                    synchronized(frameTracker.lock) {
                        frameTracker.lastFrame = null
                        frameTracker.frameCount = 0
                        frameTracker.pendingFrames.clear()
                    }
                    val idCollector = presence.idCollector
                    Log.i("PipePresenceSrc", "Stopping camera ID flow collection.")
                    // compareAndSet lets the cancel and null-out happen only if collection was
                    // still marked active.
                    if (idCollector.collecting.compareAndSet(true, false)) {
                        idCollector.collectJob?.cancel(null)
                        idCollector.collectJob = null
                    }
                    // Checking isInitialized avoids creating the lazy holder just to release it.
                    if (presence.holder.isInitialized()) {
                        val holder = presence.holder.value as SharedCameraHolder
                        synchronized(holder.lock) {
                            // A second release attempt throws IllegalStateException, so the device
                            // handle is released at most once.
                            if (holder.released) {
                                throw IllegalStateException("Check failed.")
                            }
                            (holder.owner.deviceRef.get() as DeviceHandle).release()
                            holder.released = true
                        }
                    }
                }
                if (pipeline.handlerThread != null) {
                    val executor = pipeline.executor
                    // Only this executor type is shut down, and only if its delegate is not
                    // already shut down; other executor types are left running.
                    if (executor is ShutdownAwareExecutor) {
                        synchronized(executor.lock) {
                            if (!(executor.delegate.isShutdown)) {
                                executor.delegate.shutdown()
                            }
                        }
                    }
                    pipeline.handlerThread!!.quit()
                }
                // Completed on every call, including stop requests that skipped the teardown.
                stopCallback.complete(null)
            }
            8 -> {
                // A null parent is skipped; only the output surface is closed then.
                val outputSurface = this.first as ClosableSurface
                val parentSurface = this.second as ClosableSurface?
                outputSurface.close()
                parentSurface?.close()
            }
            9 -> {
                val processor = this.first as CaptureProcessor
                // Forwards the processor to the listener on the thread running this task.
                val listener = this.second as ConfigListener
                listener.onChanged(processor)
            }
            10 -> {
                val supplier = this.first as SurfaceSupplier
                val request = this.second as CameraSurfaceRequest
                supplier.attachSurface(request)
            }
            11 -> {
                val inputStream = this.first as InputStream
                val outputStream = this.second as OutputStream
                ExternalEmbedder.a(inputStream, outputStream)
            }
            12 -> {
                // Logs selected stream headers only when debug logging is enabled and at least one
                // header name is in LoggedHeaders.NAMES.
                val callback = this.first as StreamCallback
                val headers = this.second as Headers
                val stream = callback.stream as ManagedStream
                if (DebugLog.isDebugEnabled()) {
                    val result2 = HashMap<String, String?>()
                    val headerNames =
                        if (headers.size == 0) Collections.emptySet<String>() else {
                            val headerSet = HashSet<String>(headers.size)
                            for (i in 0 until headers.size) {
                                val headerBytes = headers.nameAt(i)
                                // ISO-8859-1 maps each byte to one char, so any header name bytes
                                // decode without error.
                                headerSet.add(String(headerBytes, Charsets.ISO_8859_1))
                            }
                            Collections.unmodifiableSet(headerSet)
                        }
                    for (header in headerNames) {
                        // Lowercasing with Locale.ENGLISH avoids locale-specific case rules, so
                        // "Content-Type" matches the entry "content-type".
                        if (LoggedHeaders.NAMES.contains(header.lowercase(Locale.ENGLISH))) {
                            val marshaller = Headers.ASCII_MARSHALLER
                            val key = AsciiHeaderKey(
                                header,
                                marshaller
                            )
                            // The value is read through an ASCII key and may be null, in which
                            // case null is stored under the name.
                            result2[header] = headers.get(key) as String?
                        }
                    }
                    if (result2.isNotEmpty()) {
                        // %x prints the identity hash in hex, which tells stream instances apart
                        // in the log.
                        DebugLog.debug(
                            stream.javaClass.simpleName,
                            "(%x) Stream received headers: %s",
                            System.identityHashCode(stream),
                            result2
                        )
                    }
                }
            }
            // Logs the close at debug level for an OK status and at warning level otherwise. It
            // then asserts the stream was started and closes it.
            13 -> {
                val callback = this.first as StreamCallback
                val status = this.second as CallStatus
                val stream = callback.stream as ManagedStream
                if (status.isOk()) {
                    DebugLog.debug(
                        stream.javaClass.simpleName,
                        "(%x) Stream closed.",
                        System.identityHashCode(stream)
                    )
                } else {
                    DebugLog.warn(
                        stream.javaClass.simpleName,
                        "(%x) Stream closed with status: %s.",
                        System.identityHashCode(stream),
                        status
                    )
                }
                Checks.hardAssert(
                    "Can't handle server close on non-started stream!",
                    stream.isStarted()
                )
                // The stream is closed in the Error state even when the status is OK.
                stream.close(StreamState.Error, status)
            }
            14 -> {
                val monitor = this.first as NetworkMonitor
                val networkCallback = this.second as ConnectivityCallback
                // Unregisters the callback from the monitor's connectivity manager.
                monitor.connectivityManager.unregisterNetworkCallback(networkCallback)
            }
            15 -> {
                val monitor = this.first as NetworkMonitor
                val networkReceiver = this.second as ConnectivityReceiver
                // Unregisters the receiver through the monitor's context.
                monitor.context.unregisterReceiver(networkReceiver)
            }
            // Restarts the streams only if networking is enabled and the reachability report
            // disagrees with the tracked state. For example, REACHABLE while ONLINE fails the
            // first clause and does nothing. UNREACHABLE while ONLINE passes both clauses and
            // restarts, as does any other reachability value.
            16 -> {
                val remoteStore2 = this.first as RemoteConnector
                val reachability = this.second as Reachability
                val tracker: ConnectivityStateTracker = remoteStore2.stateTracker
                if ((!reachability.equals(Reachability.REACHABLE) || !tracker.currentState.equals(ConnectionState.ONLINE)) &&
                    (!reachability.equals(Reachability.UNREACHABLE) || !tracker.currentState.equals(ConnectionState.OFFLINE)) &&
                    remoteStore2.networkEnabled
                ) {
                    DebugLog.debug("RemoteStore", "Restarting streams for network reachability change.")
                    remoteStore2.networkEnabled = false
                    remoteStore2.stopStreams()
                    // The state is reset to UNKNOWN before the streams are restarted below.
                    tracker.setState(ConnectionState.UNKNOWN)
                    remoteStore2.writeStream.resetBackoff()
                    remoteStore2.watchStream.resetBackoff()
                    remoteStore2.startStreams()
                }
            }
            17 -> {
                val fragmentContainer = this.first as ViewGroup
                fragmentContainer.endViewTransition(null)
            }
            18 -> {
                val taskCompletionSource4 = this.first as TaskCompletionSource<Any?>
                val callable = this.second as Callable<*>
                // The task takes either the callable's result or, for any Exception, that
                // exception. Errors are not caught and propagate to the caller of run().
                try {
                    taskCompletionSource4.setResult(callable.call())
                } catch (e2: Exception) {
                    taskCompletionSource4.setException(e2)
                }
            }
            19 -> {
                val workerTask = this.first as Runnable
                val releasable = this.second as Releasable
                // finally returns the semaphore permit even when the runnable throws, so a failing
                // task does not keep its permit.
                try {
                    workerTask.run()
                } finally {
                    (releasable as SemaphoreReleasable).semaphore.release()
                }
            }
            20 -> {
                val taskScheduler = this.first as TimedScheduler
                val taskRunnable = this.second as Runnable
                // The start time is stored in epoch milliseconds before running, so it is set even
                // if the runnable then throws.
                taskScheduler.lastRunTime = Date().time
                taskRunnable.run()
            }
            21 -> {
                val serialQueue = this.first as ThrottledQueue
                val queueRunnable = this.second as Runnable
                // The queue's permit is released in finally, whether the runnable completes or
                // throws.
                try {
                    queueRunnable.run()
                } finally {
                    serialQueue.permits.release()
                }
            }
            22 -> {
                this.removeMatchingEntries()
            }
            23 -> {
                val client = this.first as SurfaceClient
                val observer = this.second as androidx.lifecycle.C_2
                // Detaches the observer from the client's holder.
                client.holder().observers().detach(observer)
            }
            24 -> {
                val camera: LifecycleHolder = this.first as BoundCamera
                val observer = this.second as StateObserver
                // Attaches the observer to the bound camera's observers.
                camera.observers().attach(observer)
            }
            25 -> {
                this.detachListener()
            }
            26 -> {
                this.reportTerminated()
            }
            27 -> {
                val task = this.first as QueuedTask
                val latch = this.second as CountDownLatch
                // The latch is counted down in finally, so a thread awaiting it is released even
                // if the task throws.
                try {
                    task.run()
                } finally {
                    latch.countDown()
                }
            }
            28 -> {
                val renderer = this.first as FrameRenderer
                val target = this.second as RenderTarget
                // Obtains an output surface from the target on the GL executor with a close
                // listener. The surface is then registered with the GL context and stored in
                // outputSurfaces under the target.
                val surface = target.obtainSurface(
                    renderer.glExecutor,
                    SurfaceCloseListener(1, renderer, target)
                )
                renderer.glContext.registerSurface(surface)
                renderer.outputSurfaces.put(target, surface)
            }
            else -> {
                // Creates an input surface backed by a SurfaceTexture on the GL context's texture,
                // provides it to the request, and registers the renderer for frame callbacks.
                val renderer = this.first as FrameRenderer
                val request = this.second as CameraSurfaceRequest
                // Incremented before the GL checks, so the count rises even if a check then fails.
                renderer.inputSurfaceCount++
                val glContext = renderer.glContext
                // Both the initialized context and the GL thread are checked before the texture is
                // created.
                GlChecks.checkState(glContext.initialized, true)
                GlChecks.checkThread(glContext.glThread)
                val surfaceTexture = SurfaceTexture(glContext.textureId)
                // Sizes the buffer to the request's resolution; for example, 1920x1080 makes the
                // producer write frames of that size.
                surfaceTexture.setDefaultBufferSize(request.resolution.width, request.resolution.height)
                val surface = Surface(surfaceTexture)
                val consumeExecutor = renderer.glExecutor
                val cleaner = IndexedCallback(11, renderer, request)
                // The listener and executor are stored and any existing transform info is read in
                // one locked step, so the stored pair and the value read here are consistent.
                val pendingInfo = synchronized(request.lock) {
                    request.transformListener = cleaner
                    request.transformExecutor = consumeExecutor
                    request.transformInfo
                }
                // Transform info that existed before the listener was set is delivered to the new
                // listener on the GL executor.
                if (pendingInfo != null) {
                    consumeExecutor.execute(ListenerDispatch(cleaner, pendingInfo, 0))
                }
                // The handler receives the texture and surface along with the request's result.
                request.provideSurface(
                    surface,
                    renderer.glExecutor,
                    SurfaceResultHandler(renderer, request, surfaceTexture, surface)
                )
                // Registered last, after the surface has been provided; frame callbacks go to the
                // renderer on the GL handler.
                surfaceTexture.setOnFrameAvailableListener(
                    renderer,
                    renderer.glHandler
                )
            }
        }
    }
}
