/*
 * A FixedList kept in one array, as the list builders make it.
 */
package unnamed;

public class ArrayFixedList extends FixedList {
    ArrayFixedList(Object[] elements) {
        super(elements);
    }
}
