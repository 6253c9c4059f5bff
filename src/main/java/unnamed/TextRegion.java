/*
 * Where and how the cues of one region are shown.
 */
package unnamed;

public final class TextRegion {
    public float line;
    public int lineType;
    public int lineAnchor;
    public float position;
    public float width;
    public float height;
    public float textSize;
    public int textSizeType;
    public int verticalType;
}
