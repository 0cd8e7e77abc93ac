/*
 * Sets a slider's value on the shared FeedState and resets its pending delta to zero, so the new
 * value replaces any change that had built up.
 */
package app.richtext;

public final class RangeSliderController {

    public final FeedState state;

    public RangeSliderController(FeedState feedState) {
        this.state = feedState;
    }

    public static void updateProgress(RangeSliderController rangeSliderController, float value) {
        rangeSliderController.state.currentValue.setFloatValue(value);
        rangeSliderController.state.pendingDelta.setFloatValue(0.0f);
    }
}
