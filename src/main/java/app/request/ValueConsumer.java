/*
 * Single-method callback that takes one untyped value and returns nothing.
 */
package app.request;

public interface ValueConsumer {
    void accept(Object obj);
}
