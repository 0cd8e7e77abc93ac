/*
 * Exposes one shared array of five fixed integer ids.
 */
package ui.theme;

public abstract class AttrIds {
    // Attribute resource ids
    public static final int[] styleableIds = {2130969053, 2130969314, 2130969419, 2130969813, 2130969990};
}
