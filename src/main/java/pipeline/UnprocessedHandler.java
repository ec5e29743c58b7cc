package pipeline;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Receives the queued items that were never processed (after close or failure).
public interface UnprocessedHandler extends Function1<List<Object>, Unit> {
}
