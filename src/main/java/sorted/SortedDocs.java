/*
 * Tree map from document id to stored document, iterated in DocumentId's natural order.
 */
package sorted;

import model.DocumentId;
import model.StoredDocument;

import java.util.TreeMap;

public final class SortedDocs extends TreeMap<DocumentId, StoredDocument> {
}
