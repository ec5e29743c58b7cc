/*
 * Pairs a transaction handler with the sink that receives the transaction's reply.
 */
package transactions;

import replies.ReplySink;

public final class TransactionRequest {
    public final TransactionHandler handler;
    public final ReplySink sink;

    public TransactionRequest(TransactionHandler handler, ReplySink sink) {
        this.handler = handler;
        this.sink = sink;
    }
}
