/*
 * The members of set1 that set2 lacks, in set1's order.
 */
package unnamed;

import java.util.Collection;
import java.util.Set;
import java.util.stream.Collectors;

public final class SetDifference extends FixedSet {
    public SetDifference(Set set1, Set set2, int kind) {
        super((Collection) set1.stream().filter(element -> !set2.contains(element)).collect(Collectors.toList()));
    }
}
