/*
 * The MIME types supported for each track type (1 audio, 2 video).
 */
package unnamed;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public final class MimeMultimap {
    private final Map<Integer, Set<String>> types;

    public MimeMultimap(Map<Integer, Set<String>> types) {
        this.types = types;
    }

    public Set<String> get(int trackType) {
        return types.getOrDefault(trackType, Collections.emptySet());
    }
}
