/*
 * Gathers the parts of a camera presence pipeline. A Presence holds a stop flag, a frame tracker,
 * an ID collector and a SharedCameraHolder for the device that is built lazily. The pipeline adds
 * a HandlerThread and a single-thread executor wrapped in ShutdownAwareExecutor. The constructor
 * starts the HandlerThread at once, so each instance owns a live thread until that thread is quit.
 */
package camera;

import android.os.HandlerThread;

import device.DeviceHandle;
import threading.SharedCameraHolder;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlinx.coroutines.Job;

public class PresencePipeline {
    public static final class FrameTracker {
        /**
         * Starts true for each new tracker.
         */
        public volatile boolean active = true;
        public final Object lock = new Object();
        public Object lastFrame;
        public int frameCount;
        public final ArrayList<Object> pendingFrames = new ArrayList<>();
    }

    public static final class IdCollector {
        public final AtomicBoolean collecting = new AtomicBoolean();
        public Job collectJob;
    }

    public static final class Presence {
        public final AtomicBoolean stopped = new AtomicBoolean();
        public final FrameTracker frameTracker = new FrameTracker();
        public final IdCollector idCollector = new IdCollector();
        // Created on first use only, so a stop before any use opens no device.
        public final Lazy<SharedCameraHolder> holder;

        Presence(DeviceHandle device) {
            // LazyKt.lazy uses synchronized initialization by default, so concurrent first reads
            // still build only one holder.
            holder = LazyKt.lazy(() -> new SharedCameraHolder(device));
        }
    }

    public final Presence presence;
    public HandlerThread handlerThread;
    public final Executor executor;

    public PresencePipeline(DeviceHandle device) {
        presence = new Presence(device);
        handlerThread = new HandlerThread("PresencePipeline");
        handlerThread.start();
        executor = new ShutdownAwareExecutor(Executors.newSingleThreadExecutor());
    }
}
