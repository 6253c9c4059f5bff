/*
 * A FixedSet of one element.
 */
package unnamed;

import java.util.Collections;

public final class SingleSet extends FixedSet {
    public SingleSet(Object element) {
        super(Collections.singleton(element));
    }
}
