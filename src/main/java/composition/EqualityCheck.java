/*
 * A rule deciding whether two values count as the same; kind 1 CompositionLocal values are given
 * one.
 */
package composition;

public interface EqualityCheck {
    boolean equivalent(Object first, Object second);
}
