/*
 * Focus states of a field, with the unfocused case split by whether the field is empty.
 */
package app.richtext;

public enum FieldFocusState {

    Focused,
    UnfocusedEmpty,
    UnfocusedNotEmpty,
}
