/*
 * Untyped three-argument function that maps three Object inputs to one Object.
 */
package app.func;

public interface TernaryFunction {
    Object apply(Object first, Object second, Object third);
}
