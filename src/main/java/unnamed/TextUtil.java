/*
 * Text helpers.
 */
package unnamed;

public final class TextUtil {
    /**
     * Appends the number's decimal form to the prefix; for example, withNumber(3, "track") gives
     * "track3".
     */
    public static String withNumber(int number, String prefix) {
        return prefix + number;
    }
}
