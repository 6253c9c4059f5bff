/*
 * A list view of an array.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class ArrayUtil {
    public static List asList(Object[] array) {
        return Arrays.asList(array);
    }
}
