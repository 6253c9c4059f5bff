/*
 * Ends a session that has not finished in time with a timeout error to its listeners.
 */
package unnamed;

import java.util.concurrent.TimeoutException;

public final class TimeoutTask implements Runnable {
    private final ExportSession session;

    public TimeoutTask(ExportSession session) {
        this.session = session;
    }

    @Override
    public void run() {
        session.finish(new TimeoutException("Export timed out after " + session.timeoutMs + " ms"));
    }
}
