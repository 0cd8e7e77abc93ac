/*
 * Tests one Object and answers true or false about it.
 */
package app.func;

public interface ValuePredicate {
    boolean test(Object value);
}
