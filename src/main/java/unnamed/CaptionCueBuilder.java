/*
 * Builds the text cue of one region: its text and placement, the rest left unset.
 */
package unnamed;

import android.graphics.Color;
import android.text.SpannableStringBuilder;

/**
 * Callers set the public fields directly before build, and each field starts at CaptionCue's unset
 * mark.
 */
public final class CaptionCueBuilder {
    /**
     * Text starts as an empty SpannableStringBuilder, so build never passes null text.
     */
    public CharSequence text = new SpannableStringBuilder();
    public float line = -Float.MAX_VALUE;
    public int lineType = Integer.MIN_VALUE;
    public int lineAnchor = Integer.MIN_VALUE;
    public float position = -Float.MAX_VALUE;
    public float size = -Float.MAX_VALUE;
    public float textSize = -Float.MAX_VALUE;
    public int textSizeType = Integer.MIN_VALUE;
    public int verticalType = Integer.MIN_VALUE;

    public CaptionCue build() {
        // Alignments and bitmap go in as null, and the fields this builder lacks get fixed values.
        return new CaptionCue(text, null, null, null, line, lineType, lineAnchor, position, Integer.MIN_VALUE, textSizeType,
                textSize, size, -Float.MAX_VALUE, false, Color.BLACK, verticalType, 0.0F, 0);
    }
}
