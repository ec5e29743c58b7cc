package session;

import config.SessionBehavior;

import java.util.HashMap;
import java.util.Map;

public class CameraQuirks {
    public static final class Behaviors {
        /**
         * A plain HashMap, so fill it before sharing it across threads. Lookups use the exact
         * camera id.
         */
        public final Map<String, SessionBehavior> byCamera = new HashMap<>();

        // The quirk behaviour for a camera id, or null when the camera has none.
        public SessionBehavior find(String camera) {
            return byCamera.get(camera);
        }
    }

    public final Behaviors behaviors = new Behaviors();
}
