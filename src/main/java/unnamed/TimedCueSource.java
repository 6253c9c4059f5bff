/*
 * Caption cues that change at known event times.
 */
package unnamed;

import java.util.List;

public interface TimedCueSource {
    int eventCount();

    long eventTime(int index);

    /** The index of the first event after timeUs, or -1 when none follows. */
    int nextEventIndex(long timeUs);

    List cuesAt(long timeUs);
}
