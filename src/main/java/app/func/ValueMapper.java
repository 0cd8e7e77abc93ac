/*
 * Untyped single-argument function that turns one Object into another Object.
 */
package app.func;

public interface ValueMapper {
    Object apply(Object value);
}
