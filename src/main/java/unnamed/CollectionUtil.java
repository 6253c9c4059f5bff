/*
 * The size of an iterable when it is a collection, else 10, for sizing a list made from it.
 */
package unnamed;

import java.util.Collection;

public final class CollectionUtil {
    public static int sizeOrDefault(Iterable iterable) {
        return iterable instanceof Collection ? ((Collection) iterable).size() : 10;
    }
}
