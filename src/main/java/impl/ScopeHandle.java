/*
 * Gives each handle its own registry, made of a lock object and a map from use-case key to value.
 */
package impl;

import camera.UseCaseKey;

import java.util.HashMap;

public class ScopeHandle {
    public static final class Registry {
        public final Object lock = new Object();
        public final HashMap<UseCaseKey, Object> entries = new HashMap<>();
    }

    public final Registry registry = new Registry();
}
