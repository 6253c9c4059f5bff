/*
 * Argument and state checks: a broken argument check throws IllegalArgumentException, a broken
 * state check IllegalStateException, a missing value NullPointerException with its name.
 */
package unnamed;

public final class Checks {
    public static void checkArgument(boolean ok) {
        requireArgument(null, ok);
    }

    public static void requireArgument(String message, boolean ok) {
        if (!ok) {
            Failures.fail(message);
        }
    }

    public static void checkArgumentFormat(boolean ok, String format, Object arg) {
        if (!ok) {
            Failures.fail(String.format(format, arg));
        }
    }

    public static void checkState(boolean ok) {
        if (!ok) {
            StateErrors.fail(null);
        }
    }

    public static void checkStateFormat(boolean ok, String format, Object arg) {
        if (!ok) {
            StateErrors.fail(String.format(format, arg));
        }
    }

    public static Object requireNonNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name);
        }
        return value;
    }
}
