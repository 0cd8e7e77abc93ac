/*
 * Untyped two-argument function that returns one Object built from both inputs.
 */
package app.func;

public interface BinaryFunction {
    Object apply(Object first, Object second);
}
