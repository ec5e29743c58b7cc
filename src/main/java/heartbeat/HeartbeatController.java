package heartbeat;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.Executor;

// Keeps one heartbeat per user agent and day, and turns the stored ones into the client header.
public class HeartbeatController implements HeartbeatSource {
    private final Executor executor;
    /**
     * Agents and days are kept sorted, so the header lists them in a fixed order.
     */
    private final Map<String, TreeSet<String>> stored = new TreeMap<>();

    public HeartbeatController(Executor executor) {
        this.executor = executor;
    }

    public synchronized void record(String userAgent) {
        // The day is the UTC date as yyyy-MM-dd; a second record for the same agent on the same
        // day adds nothing.
        stored.computeIfAbsent(userAgent, k -> new TreeSet<>()).add(LocalDate.now(ZoneOffset.UTC).toString());
    }

    // The header is built on the executor: "agent:day,day;agent:day" in URL-safe Base64, empty when no
    // heartbeat is stored. The heartbeats it carries are removed. A failure fails the task.
    public Task<String> getHeartbeatsHeader() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        try {
            executor.execute(() -> {
                try {
                    source.setResult(takeHeader());
                } catch (RuntimeException e) {
                    source.setException(e);
                }
            });
        } catch (RuntimeException e) {
            // Reached when execute itself throws, such as on rejection; the caller then gets a
            // failed task instead of an exception.
            source.setException(e);
        }
        return source.getTask();
    }

    /**
     * Synchronized with record, so a heartbeat recorded while the header is built is not cleared
     * unsent.
     */
    private synchronized String takeHeader() {
        if (stored.isEmpty()) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, TreeSet<String>> e : stored.entrySet()) {
            if (text.length() > 0) {
                text.append(';');
            }
            // Example: {a: [d1, d2], b: [d3]} gives "a:d1,d2;b:d3" before encoding.
            text.append(e.getKey()).append(':').append(String.join(",", e.getValue()));
        }
        // Cleared only after the text is complete, so each heartbeat is taken once.
        stored.clear();
        // URL_SAFE uses - and _ and NO_WRAP leaves out line breaks; padding is kept.
        return Base64.encodeToString(text.toString().getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
