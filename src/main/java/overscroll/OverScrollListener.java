package overscroll;

/** What an OverScrollDetector reports while the view is pulled past an end. */
public interface OverScrollListener {

    /** The view's over-scroll offset (positive past the top, negative past the bottom) in a state. */
    void onOverScrollUpdate(int newState, float offsetY);

    /** The finger left the screen (or the gesture was cancelled) while over-scrolling. */
    void onUpOrCancelTouchEvent();
}
