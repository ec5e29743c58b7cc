/*
 * runs one of many unrelated jobs on a stored payload, chosen by taskId when run() is called. the
 * payload is kept untyped and each branch casts it to the type it expects, so a payload that does
 * not match its taskId fails with a ClassCastException only at run time. several branches take the
 * payload's own lock before reading or writing its fields. the final branch schedules a new
 * DispatchRunnable on the same Slots, so each backfill pass queues the next one.
 */
package app.tasks

import app.task.OnlineStateMonitor
import app.task.ResourceOwner
import app.dispatch.LocalTransaction
import app.dispatch.ConnectionState
import app.dispatch.DispatchCompleteListener
import app.dispatch.DispatchSupplier
import app.dispatch.EmojiMetadata
import app.dispatch.TransactionAttempt

import activity.ActivityHelper
import activity.DrawnReporter

import async.DebugLog
import async.TimerKind
import async.WorkQueue

import binding.Binder
import binding.Entry
import binding.EntryKey

import chain.LinkedTask

import common.Slots

import concurrency.BlockingRunner

import emoji.FontMetadataLoader

import jobs.JobState

import mapping.NetworkMapper

import network.NetworkWatcher

import operations.Operation
import operations.OperationRunner

import render.RequestProcessor
import render.Updater

import resources.EntryMap
import resources.ManagedResource
import resources.ResourceEntry
import resources.ResourceScope

import remote.ManagedStream
import stream.StreamRunnable
import remote.StreamState

import support.Checks
import support.FontFiles
import support.MetadataReader
import support.Tracing

import sync.ScheduledAction
import sync.SyncCallback
import sync.SyncRunnable
import sync.SyncTask

import typeface.TypefaceSupport

import views.PendingUpdate

import widgets.Invalidator

import workers.Worker
import workers.WorkerJob

import android.os.HandlerThread
import android.os.Process
import android.os.Trace

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner

import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.local.IndexBackfiller

import java.util.HashSet
import java.util.concurrent.ExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

//tasks used across the app
class DispatchRunnable(val payload: Any, val taskId: Int) : Runnable {

    /**
     * scheduledTask is cleared and pendingRequest is taken under one hold of processor.lock, so
     * these two fields change together; pendingRequest is nulled before submit, so a later flush
     * cannot submit the same request again.
     */
    private fun flushPendingRequest() {
        val processor = payload as RequestProcessor
        synchronized(processor.lock) {
            processor.scheduledTask = null
            val pending = processor.pendingRequest
            if (pending != null) {
                processor.pendingRequest = null
                processor.submit(pending)
            }
        }
    }

    /**
     * does nothing when the binder has no target; otherwise prepare() runs before the registry or
     * the selection is read.
     */
    private fun refreshEntries() {
        val binder = payload as Binder
        val target = binder.target
        if (target != null) {
            binder.prepare()
            val registry = binder.registry
            // the cast allows null, which is the no-selection case handled below.
            val selected = binder.selectedKeys as HashSet<*>?
            synchronized(registry.lock) {
                // without a selection every registered key is refreshed
                val keys = selected ?: registry.entries.keys
                val iterator = keys.iterator()
                while (iterator.hasNext()) {
                    val key = iterator.next() as EntryKey
                    // a selected key may no longer be registered, so each key is checked against
                    // entries first and missing keys are skipped.
                    if (registry.entries.containsKey(key)) {
                        registry.refresh(registry.entries[key] as Entry)
                    }
                }
            }
        }
    }

    override fun run() {
        // taskId selects what is done with the payload
        when (taskId) {
            // every executor is told to stop before any is waited on, so the waits overlap; each
            // wait lasts at most one second, so three slow executors take at most about three
            // seconds, and the results of the waits are not checked.
            0 -> {
                val executors = payload as ArrayList<*>
                for (executor in executors) {
                    (executor as ExecutorService).shutdownNow()
                }

                for (executor in executors) {
                    (executor as ExecutorService).awaitTermination(1L, TimeUnit.SECONDS)
                }
            }
            1 -> {
                val thread = payload as HandlerThread
                thread.quit()
                // waits at most one second for the thread to end after quit, and does not check
                // whether it ended.
                thread.join(1000L)
            }
            2 -> {
                val executor = payload as ExecutorService
                executor.shutdownNow()
                executor.awaitTermination(1L, TimeUnit.SECONDS)
            }
            3 -> {
                val attempt = payload as TransactionAttempt
                val remote = attempt.remote
                // a new LocalTransaction built from the remote's options goes to the update
                // function, and the same transaction goes to the completion listener, which runs
                // on the queue's executor.
                val transaction = LocalTransaction(remote.options)
                @Suppress("UNCHECKED_CAST")
                (attempt.update.apply(transaction) as Task<Any?>)
                    .addOnCompleteListener(attempt.queue.executor, DispatchCompleteListener(0, attempt, transaction))
            }
            4 -> {
                val worker = payload as Worker
                BlockingRunner.execute(WorkerJob(worker, null))
            }
            5 -> {
                // loads the emoji metadata from the requested font
                val loader = payload as FontMetadataLoader
                // if no callback is registered, nothing is loaded at all.
                synchronized(loader.lock) {
                    if (loader.callback == null) {
                        return
                    }
                }

                try {
                    val fontInfo = loader.fetchFontInfo()
                    val resultCode = fontInfo.resultCode

                    if (resultCode == 2) {
                        synchronized(loader.lock) {
                        }
                    }

                    // any non-zero code, 2 included, becomes a RuntimeException that the catch
                    // below reports through onFailed.
                    if (resultCode != 0) {
                        val message = "fetchFonts result is not OK. ($resultCode)"
                        throw RuntimeException(message)
                    }

                    val metadata = try {
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        Tracing.beginSection("TypefaceCompat.createFromFontInfo")
                        val typeface = try {
                            TypefaceSupport.impl.create(loader.context, arrayOf(fontInfo), 0)
                        } finally {
                            Trace.endSection()
                        }

                        // metadata is built only when both the mapped font buffer and the typeface
                        // exist; otherwise the failure path runs.
                        val buffer = FontFiles.map(loader.context, fontInfo.uri)
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        Trace.beginSection("EmojiCompat.MetadataRepo.create")
                        try {
                            EmojiMetadata(typeface, MetadataReader.read(buffer))
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }

                    // the callback is read again under the lock because it may have changed while
                    // the font was loading; cleanUp runs after this on success and in the catch on
                    // failure.
                    synchronized(loader.lock) {
                        val callback = loader.callback
                        if (callback != null) {
                            callback.onLoaded(metadata)
                        }
                    }
                    loader.cleanUp()
                } catch (error: Throwable) {
                    synchronized(loader.lock) {
                        val callback = loader.callback
                        if (callback != null) {
                            callback.onFailed(error)
                        }
                    }
                    loader.cleanUp()
                }
            }
            6 -> {
                val task = payload as Runnable
                // the new priority stays set on this thread after the wrapped task returns.
                Process.setThreadPriority(-3)
                task.run()
            }
            7 -> {
                flushPendingRequest()
            }
            8 -> {
                val updater = payload as Updater
                updater.update()
            }
            9 -> {
                // the job is cancelled only if it has neither finished nor been cancelled;
                // pendingTask is cleared in every case, even when there is no handle.
                val action = payload as ScheduledAction
                val handle: ActionHandle? = action.handle
                if (handle != null) {
                    val state = handle.state as JobState
                    if (!state.finished && !state.cancelled) {
                        handle.cancel()
                    }
                }
                action.pendingTask = null
            }
            10 -> {
                val syncTask = payload as SyncTask
                syncTask.execute()
            }
            11 -> {
                val syncCallback = payload as SyncCallback
                val manager = syncCallback.manager
                // the work is not done on this thread; a new SyncRunnable with id 10 is posted to
                // the manager's executor.
                val syncRunnable = SyncRunnable(manager, 10)
                manager.executor.post(syncRunnable)
            }
            12 -> {
                val callback = payload as StreamCallback
                val stream = callback.stream
                // the identity hash is logged in hex so that different stream instances can be
                // told apart in the log.
                val streamName = stream.javaClass.simpleName
                val args = arrayOf<Any?>(System.identityHashCode(stream))
                DebugLog.debug(streamName, "(%x) Stream is open", *args)
                stream.state = StreamState.Open
                stream.openTracker.markOpened()
                // the timer is scheduled only when none exists, so repeated open callbacks do not
                // stack timers.
                if (stream.scheduledTimer == null) {
                    val queue = stream.queue
                    val streamRunnable = StreamRunnable(stream, 1)
                    stream.scheduledTimer = queue.schedule(stream.timerKind, ManagedStream.timerDelay, streamRunnable)
                }
            }
            13 -> {
                val monitor = payload as OnlineStateMonitor
                // the timeout reference is cleared first, the state is then expected to still be
                // UNKNOWN, and finally it moves to OFFLINE.
                monitor.timeoutTask = null
                Checks.check(
                    "Timer should be canceled if we transitioned to a different state.",
                    monitor.state as ConnectionState == ConnectionState.UNKNOWN
                )
                monitor.logIssue("Backend didn't respond within 10 seconds\n")
                monitor.updateState(ConnectionState.OFFLINE)
            }
            14 -> {
                val runner = payload as OperationRunner
                runner.execute(null)
            }
            15 -> {
                // this branch always throws; an OutOfMemoryError stays an OutOfMemoryError with
                // the original error as its cause, and any other error is wrapped in a
                // RuntimeException.
                val error = payload as Throwable
                if (error is OutOfMemoryError) {
                    val outOfMemory = OutOfMemoryError("Firestore (26.4.0) ran out of memory. Check your queries to make sure they are not loading an excessive amount of data.")
                    outOfMemory.initCause(error)
                    throw outOfMemory
                }
                throw RuntimeException("Internal error in Cloud Firestore (26.4.0).", error)
            }
            16 -> {
                val slots = payload as Slots
                (slots.third as WorkQueue).checkThread()
                if (slots.second as ScheduledFuture<*>? != null) {
                    slots.markDone()
                    (slots.first as Runnable).run()
                }
            }
            17 -> {
                (payload as PendingUpdate).commit()
            }
            18 -> {
                (payload as ManagedResource).close()
            }
            19 -> {
                val scope = payload as ResourceScope
                // closed is set before release() runs.
                scope.closed = true
                scope.release()
            }
            20 -> {
                // a null map means there is nothing to dispose.
                val resources = (payload as Slots).third as EntryMap<*, *>?
                if (resources != null) {
                    for (entry in resources.values) {
                        (entry as ResourceEntry).dispose()
                    }
                }
            }
            21 -> {
                val invalidator = payload as Invalidator
                // the flag is set before update() so that update sees the invalidated state.
                invalidator.invalidated = true
                invalidator.update()
            }
            22 -> {
                val resources = (payload as ResourceOwner).resources
                if (resources != null) {
                    for (entry in resources.values) {
                        (entry as ResourceEntry).dispose()
                    }
                }
            }
            23 -> {
                (payload as LinkedTask).next.execute()
            }
            24 -> {
                val owner = payload as ProcessLifecycleOwner
                val registry = owner.f
                // ON_STOP needs a zero in a and c set to true, and c is only set here when b is
                // zero, so a stop is dispatched only after a pause has been recorded; d is set
                // after the stop.
                if (owner.b == 0) {
                    owner.c = true
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                if (owner.a == 0 && owner.c) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    owner.d = true
                }
            }
            25 -> {
                refreshEntries()
            }
            26 -> {
                val watcher = payload as NetworkWatcher
                val listener = watcher.listener
                val connectivityManager = watcher.tracker.connectivityManager
                // the network status is read when the task runs, not when it was created.
                listener.emit(NetworkMapper.toStatus(connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)))
            }
            27 -> {
                val reporter = payload as DrawnReporter
                val pending = reporter.pendingRunnable
                // pendingRunnable is cleared only after it runs, so if it throws it stays set.
                if (pending != null) {
                    pending.run()
                    reporter.pendingRunnable = null
                }
            }
            28 -> {
                ActivityHelper.dispatch(payload as ActivityHelper)
            }
            else -> {
                // taskId 29 and any other unmatched id land here: a backfill pass runs through
                // backfiller.b.j and its count is logged; the next pass is then scheduled on the
                // queue in the second slot after IndexBackfiller.g, and the new handle is stored
                // in the first slot.
                val slots = payload as Slots
                val backfiller = slots.third as IndexBackfiller
                val written = backfiller.b.j("Backfill Indexes", DispatchSupplier(backfiller, 18)) as Int
                DebugLog.debug("IndexBackfiller", "Documents written: %s", written)
                val delay = IndexBackfiller.g
                // schedules the next backfill pass
                slots.first = (slots.second as WorkQueue).schedule(TimerKind.INDEX_BACKFILL, delay, DispatchRunnable(slots, 29))
            }
        }
    }

    /**
     * builds the form with taskId 14 from an OperationRunner; the operation argument is not
     * stored.
     */
    constructor(owner: OperationRunner, operation: Operation) : this(owner, 14)
}
