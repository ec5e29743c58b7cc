/*
 * A LinkedHashMap that adds nothing, so its iteration follows insertion order.
 */
package resources;

import java.util.LinkedHashMap;

public class EntryMap<K, V> extends LinkedHashMap<K, V> {
}
