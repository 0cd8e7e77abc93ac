/*
 * Contract pairing a factory method that creates an object with a test applied to any object.
 */
package collect;

public interface Predicate {
    Object create();

    boolean test(Object v);
}
