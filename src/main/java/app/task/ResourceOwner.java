/*
 * Holds a public, replaceable reference to a resources EntryMap.
 */
package app.task;

import resources.EntryMap;

public class ResourceOwner {

    public EntryMap<?, ?> resources;

    public ResourceOwner(EntryMap<?, ?> resources) {
        this.resources = resources;
    }
}
