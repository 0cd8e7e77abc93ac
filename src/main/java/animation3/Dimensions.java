/*
 * A mutable pair of float dimensions that defaults to one by one.
 */
package animation3;

public final class Dimensions {
    @Override
    public String toString() {
        // Starting from a string literal makes each + concatenate instead of adding a float and a
        // char numerically, so 2 and 3 give "2.0x3.0".
        return "" + width + 'x' + height;
    }

    public Dimensions(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public Dimensions() {
        this(1f, 1f);
    }

    public float width;
    public float height;
}
