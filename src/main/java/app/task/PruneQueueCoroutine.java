/*
 * Coroutine body that gathers a batch for a PruneQueue owner. It appends the item it was created
 * with, then drains further items from the owner's source until a Closed marker appears, logs the
 * batch and hands it to the owner's callback. invoke builds a fresh instance for each element
 * through create and runs its body straight away, returning Unit.
 */
package app.task;

import kotlin.ResultKt;

import android.util.Log;

import kotlin.Unit;
import kotlin.collections.ArrayDeque;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import channels.Checks;
import channels.Closed;
import channels.Source;
import tasks.PruneQueue;

public final class PruneQueueCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object item;
    public final PruneQueue queueOwner;

    public PruneQueueCoroutine(PruneQueue queueOwner, Continuation continuation) {
        super(2, continuation);
        this.queueOwner = queueOwner;
    }

    @Override
    public final Continuation create(Object item, Continuation continuation) {
        PruneQueueCoroutine pruneQueueCoroutine = new PruneQueueCoroutine(this.queueOwner, continuation);
        pruneQueueCoroutine.item = item;
        return pruneQueueCoroutine;
    }

    @Override
    public final Object invoke(Object element, Object continuation) {
        PruneQueueCoroutine coroutine = (PruneQueueCoroutine) create(element, (Continuation) continuation);
        Unit result = Unit.INSTANCE;
        coroutine.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        final PruneQueue owner = this.queueOwner;
        final ArrayDeque batch = owner.queue;
        // The triggering item goes first, so the batch keeps arrival order.
        batch.addLast(this.item);
        final Source source = owner.source;
        for (Object item = source.poll();
             !(item instanceof Closed);
             item = source.poll()) {
            Checks.check(item);
            batch.addLast(item);
        }
        Log.d("CXCP", "PruningProcessingQueue: Pruning " + batch);
        // The callback receives the owner's own queue object, not a copy, and nothing here empties
        // it afterwards.
        owner.callback.invoke(batch);
        return Unit.INSTANCE;
    }
}
