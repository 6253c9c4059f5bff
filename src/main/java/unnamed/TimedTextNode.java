/*
 * One node of a timed-text tree: an element (p, span, br, div, ...) or a text, with optional start
 * and end times in microseconds (-9223372036854775807 when unset), style ids, a region id that
 * children naming none inherit, an image id and children. A node is active at t when
 * start <= t < end, an unset bound being open; the children of an inactive node are skipped.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Pair;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public final class TimedTextNode {
    private static final long UNSET = -9223372036854775807L;

    public final String tag;
    public final String text;
    public final long startUs;
    public final long endUs;
    public final String[] styleIds;
    public final String regionId;
    public final String imageId;
    public final TimedTextNode[] children;
    /** Where the text this node added in the last collectTextCues starts and ends, by region. */
    private final HashMap<Object, Integer> textStarts = new HashMap<>();
    private final HashMap<Object, Integer> textEnds = new HashMap<>();

    /** A text node. */
    public TimedTextNode(String text) {
        this(null, text, UNSET, UNSET, new String[0], null, null, new TimedTextNode[0]);
    }

    /** An element; a null regionId inherits the parent's region. */
    public TimedTextNode(String tag, long startUs, long endUs, String[] styleIds, String regionId, String imageId,
            TimedTextNode... children) {
        this(tag, null, startUs, endUs, styleIds, regionId, imageId, children);
    }

    private TimedTextNode(String tag, String text, long startUs, long endUs, String[] styleIds, String regionId,
            String imageId, TimedTextNode[] children) {
        this.tag = tag;
        this.text = text;
        this.startUs = startUs;
        this.endUs = endUs;
        this.styleIds = styleIds;
        this.regionId = regionId;
        this.imageId = imageId;
        this.children = children;
    }

    private boolean isActive(long timeUs) {
        return (startUs == UNSET || startUs <= timeUs) && (endUs == UNSET || timeUs < endUs);
    }

    private String region(String inheritedRegionId) {
        return regionId != null ? regionId : inheritedRegionId;
    }

    /** Adds every start and end time set in this subtree. */
    public void collectEventTimes(TreeSet times, boolean inParagraph) {
        if (startUs != UNSET) {
            times.add(startUs);
        }
        if (endUs != UNSET) {
            times.add(endUs);
        }
        for (TimedTextNode child : children) {
            child.collectEventTimes(times, inParagraph || "p".equals(tag));
        }
    }

    /** Adds a Pair of region id and image id for every active node with an image. */
    public void collectImageCues(long timeUs, String regionId, List out) {
        if (!isActive(timeUs)) {
            return;
        }
        String region = region(regionId);
        if (imageId != null) {
            out.add(Pair.create(region, imageId));
        }
        for (TimedTextNode child : children) {
            child.collectImageCues(timeUs, region, out);
        }
    }

    /**
     * Appends the text of active nodes to a CaptionCueBuilder per region, made when text first
     * lands in that region: a br as a newline, and a line break after each paragraph.
     */
    public void collectTextCues(long timeUs, boolean inParagraph, String regionId, TreeMap out) {
        textStarts.clear();
        textEnds.clear();
        if (!isActive(timeUs)) {
            return;
        }
        String region = region(regionId);
        if (text != null || "br".equals(tag)) {
            CaptionCueBuilder cue = (CaptionCueBuilder) out.computeIfAbsent(region, key -> new CaptionCueBuilder());
            SpannableStringBuilder builder = (SpannableStringBuilder) cue.text;
            textStarts.put(region, builder.length());
            builder.append(text != null ? text : "\n");
            textEnds.put(region, builder.length());
            return;
        }
        for (Map.Entry entry : (Set<Map.Entry>) out.entrySet()) {
            textStarts.put(entry.getKey(), ((CaptionCueBuilder) entry.getValue()).text.length());
        }
        boolean paragraph = "p".equals(tag);
        for (TimedTextNode child : children) {
            child.collectTextCues(timeUs, inParagraph || paragraph, region, out);
        }
        for (Map.Entry entry : (Set<Map.Entry>) out.entrySet()) {
            SpannableStringBuilder builder = (SpannableStringBuilder) ((CaptionCueBuilder) entry.getValue()).text;
            if (paragraph && builder.length() > textStarts.getOrDefault(entry.getKey(), 0)) {
                builder.append('\n');
            }
            textEnds.put(entry.getKey(), builder.length());
        }
    }

    /**
     * Sets, over the text each active node added in the last collectTextCues, the span that
     * globalStyles holds for each of the node's style ids.
     */
    public void applyRegionStyles(long timeUs, Map globalStyles, Map regionMap, String regionId, TreeMap out) {
        if (!isActive(timeUs)) {
            return;
        }
        for (Map.Entry<Object, Integer> end : textEnds.entrySet()) {
            int start = textStarts.getOrDefault(end.getKey(), 0);
            SpannableStringBuilder builder = (SpannableStringBuilder) ((CaptionCueBuilder) out.get(end.getKey())).text;
            for (String styleId : styleIds) {
                Object span = globalStyles.get(styleId);
                if (span != null && end.getValue() > start) {
                    builder.setSpan(span, start, end.getValue(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        for (TimedTextNode child : children) {
            child.applyRegionStyles(timeUs, globalStyles, regionMap, region(regionId), out);
        }
    }
}
