/*
 * Closes a stream while another failure is under way.
 */
package unnamed;

import java.io.Closeable;

public final class IoUtil {
    /** Closes the stream; a failure while closing is added to cause as suppressed. */
    public static void closeFinally(Closeable closeable, Throwable cause) {
        try {
            closeable.close();
        } catch (Throwable closeError) {
            cause.addSuppressed(closeError);
        }
    }
}
