/*
 * A FixedList; the type of the shared empty list.
 */
package unnamed;

public class CompactFixedList extends FixedList {
    CompactFixedList(Object[] elements) {
        super(elements);
    }
}
