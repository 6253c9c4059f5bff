/*
 * Null-safe equality.
 */
package unnamed;

import java.util.Objects;

public final class ObjectChecks {
    /**
     * The result is true when both are null or first.equals(second) holds, and it never throws on
     * null.
     */
    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }
}
