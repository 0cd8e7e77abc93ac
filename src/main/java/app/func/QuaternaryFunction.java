/*
 * Untyped four-argument function; its single method is named apply2, not apply.
 */
package app.func;

public interface QuaternaryFunction {
    Object apply2(Object first, Object second, Object third, Object fourth);
}
