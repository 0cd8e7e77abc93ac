/*
 * Lists three input modes: Default, UserInput and PreventUserInput.
 */
package animation;

public enum InputMode {
    Default,
    UserInput,
    PreventUserInput
}
