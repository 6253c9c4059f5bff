/*
 * Marks one tracked entry as removed; toString prints it as Removed[entry].
 */
package unnamed;

public final class RemovedItem {
    public final TrackedEntry entry;

    public RemovedItem(TrackedEntry entry) {
        this.entry = entry;
    }

    @Override
    public final String toString() {
        return "Removed[" + entry + "]";
    }
}
