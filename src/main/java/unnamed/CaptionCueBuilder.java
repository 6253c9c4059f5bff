/*
 * Builds the text cue of one region: its text and placement, the rest left unset.
 */
package unnamed;

import android.text.SpannableStringBuilder;

public final class CaptionCueBuilder {
    public CharSequence text = new SpannableStringBuilder();
    public float line = -3.4028235E38F;
    public int lineType = Integer.MIN_VALUE;
    public int lineAnchor = Integer.MIN_VALUE;
    public float position = -3.4028235E38F;
    public float size = -3.4028235E38F;
    public float textSize = -3.4028235E38F;
    public int textSizeType = Integer.MIN_VALUE;
    public int verticalType = Integer.MIN_VALUE;

    public CaptionCue build() {
        return new CaptionCue(text, null, null, null, line, lineType, lineAnchor, position, Integer.MIN_VALUE, textSizeType,
                textSize, size, -3.4028235E38F, false, -16777216, verticalType, 0.0F, 0);
    }
}
