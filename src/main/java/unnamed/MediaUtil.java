/*
 * Time helpers. -9223372036854775807 marks an unset time and Long.MIN_VALUE the end of a source.
 */
package unnamed;

public final class MediaUtil {
    public static long msToUs(long timeMs) {
        return timeMs == -9223372036854775807L || timeMs == Long.MIN_VALUE ? timeMs : timeMs * 1000;
    }

    /**
     * Returns the index of the first element of the sorted array greater than value, or equal to
     * it when inclusive; array.length when there is none.
     */
    public static int binarySearchCeil(long[] array, long value, boolean inclusive) {
        int low = 0;
        int high = array.length;
        while (low < high) {
            int middle = (low + high) >>> 1;
            if (array[middle] < value || (!inclusive && array[middle] == value)) {
                low = middle + 1;
            } else {
                high = middle;
            }
        }
        return low;
    }
}
