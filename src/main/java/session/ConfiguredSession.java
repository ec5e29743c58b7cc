/*
 * Immutable record of one configured camera session: the session handle, its camera threads, the
 * session mode, the stream-to-surface and output-to-surface maps, the listener, the strict-mode
 * configuration and the finalizeBeforeCreate flag.
 */
package session;

import app.task.CameraThreads;
import config.StrictModeConfig;
import pipeline.SessionListener;

import java.util.Map;

public final class ConfiguredSession {
    public final SessionHandle session;
    public final CameraThreads threads;
    public final int sessionMode;
    public final Map<?, ?> streamToSurfaceMap;
    public final Map<?, ?> outputToSurfaceMap;
    public final SessionListener listener;
    public final StrictModeConfig strictMode;
    public final boolean finalizeBeforeCreate;

    /**
     * Each argument is stored as given; the two maps are held by reference, not copied, so later
     * changes made by their owner show through here.
     */
    public ConfiguredSession(SessionHandle session, CameraThreads threads, int sessionMode,
            Map<?, ?> streamToSurfaceMap, Map<?, ?> outputToSurfaceMap, SessionListener listener,
            StrictModeConfig strictMode, boolean finalizeBeforeCreate) {
        this.session = session;
        this.threads = threads;
        this.sessionMode = sessionMode;
        this.streamToSurfaceMap = streamToSurfaceMap;
        this.outputToSurfaceMap = outputToSurfaceMap;
        this.listener = listener;
        this.strictMode = strictMode;
        this.finalizeBeforeCreate = finalizeBeforeCreate;
    }
}
