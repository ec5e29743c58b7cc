package results;

import app.dispatch.ObjectTriple;

// A query result: first = the target data used (or null), second = the documents, third = the remote keys.
public final class ResultTriple extends ObjectTriple {

    /**
     * Adds nothing beyond naming the three slots.
     */
    public ResultTriple(Object first, Object second, Object third) {
        super(first, second, third);
    }
}
