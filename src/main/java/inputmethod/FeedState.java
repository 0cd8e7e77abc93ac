/*
 * Holds the default FeedMode, FeedMode.DEFAULT, as a shared constant.
 */
package inputmethod;

public abstract class FeedState {
    public static final FeedMode DEFAULT_VALUE = FeedMode.DEFAULT;
}
