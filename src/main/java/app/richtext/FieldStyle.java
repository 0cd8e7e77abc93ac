/*
 * The two visual variants of a field: filled or outlined.
 */
package app.richtext;

public enum FieldStyle {

    Filled,
    Outlined,
}
