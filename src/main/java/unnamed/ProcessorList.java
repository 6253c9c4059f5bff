/*
 * A FixedList of audio processors.
 */
package unnamed;

public final class ProcessorList extends ArrayFixedList {
    ProcessorList(Object[] elements) {
        super(elements);
    }
}
