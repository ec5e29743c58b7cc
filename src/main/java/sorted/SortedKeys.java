/*
 * Tree set of document ids, iterated in their natural order.
 */
package sorted;

import model.DocumentId;

import java.util.TreeSet;

public final class SortedKeys extends TreeSet<DocumentId> {
}
