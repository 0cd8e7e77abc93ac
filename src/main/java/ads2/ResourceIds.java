/*
 * Keeps three shared static int arrays of lengths zero, four and five. Each is a single instance,
 * so a write to any element is seen by every reader.
 */
package ads2;

public abstract class ResourceIds {
    public static final int[] empty = new int[0];
    public static final int[] fourAttrs = {2130968643, 2130968720, 2130968721, 2130969417};
    public static final int[] fiveAttrs = {2130968643, 2130968687, 2130968720, 2130968721, 2130969288};
}
