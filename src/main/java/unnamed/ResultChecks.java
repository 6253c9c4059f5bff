/*
 * Checks a result handed back by a callback.
 */
package unnamed;

public final class ResultChecks {
    /** Throws when the value carries a failure; otherwise returns. */
    public static void verify(Object value) {
        if (value instanceof Throwable) {
            throw new IllegalStateException((Throwable) value);
        }
    }
}
