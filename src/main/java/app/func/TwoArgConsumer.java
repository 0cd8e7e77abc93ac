/*
 * Takes two Object arguments and returns nothing, acting only through side effects.
 */
package app.func;

public interface TwoArgConsumer {
    void accept(Object first, Object second);
}
