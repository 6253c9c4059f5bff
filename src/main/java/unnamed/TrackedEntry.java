/*
 * An entry being tracked; it prints as the entry it tracks.
 */
package unnamed;

public final class TrackedEntry {
    public final Object entry;

    public TrackedEntry(Object entry) {
        this.entry = entry;
    }

    @Override
    public String toString() {
        return String.valueOf(entry);
    }
}
