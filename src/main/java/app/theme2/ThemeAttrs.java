package app.theme2;

/**
 * Values stay in ascending order; style lookups read attributes by position in this array.
 */
public abstract class ThemeAttrs {
    // Attribute resource ids of a styleable
    public static final int[] attributeIds = new int[]{
            2130968785,
            2130968946,
            2130969929
    };
}
