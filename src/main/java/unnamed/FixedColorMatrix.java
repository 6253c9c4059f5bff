/*
 * A video effect that multiplies each pixel's colour by a column-major 4x4 matrix.
 */
package unnamed;

public final class FixedColorMatrix {
    public final float[] matrix;

    public FixedColorMatrix(float[] matrix) {
        this.matrix = matrix;
    }
}
