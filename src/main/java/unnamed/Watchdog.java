/*
 * Runs a session's timeout task once, on its own thread, when the timeout passes.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

public final class Watchdog {
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    public ScheduledFuture future;

    public Watchdog(long timeoutMs, TimeoutTask task) {
    }
}
