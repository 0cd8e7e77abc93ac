/*
 * Describes one animation segment: start and end values, optional interpolators, a start frame and
 * an optional end frame. Start and end progress are derived lazily from where the frames fall
 * between composition.l and composition.m, then cached in startProgress and endProgress.
 * Float.MIN_VALUE in those fields marks a progress that has not been computed yet. getEndProgress
 * calls getStartProgress, so calling either one first is fine. Keyframes built without a
 * composition always report progress 0 to 1 and cache nothing.
 */
package animation3;

import android.graphics.PointF;
import android.view.animation.BaseInterpolator;

import ib.g_2;
import values.KeyframeValue;

public class Keyframe {

  public final g_2 composition;
  /**
   * With a composition set, a null end frame makes getEndProgress report 1.
   */
  public Float endFrame;
  public final Object startValue;
  public Object endValue;
  public final float startFrame;
  public float startProgress;
  public float endProgress;
  /**
   * A constructor sets either one interpolator or separate x and y interpolators; all three left
   * null makes isStatic true.
   */
  public final BaseInterpolator interpolator;
  public final BaseInterpolator xInterpolator;
  public final BaseInterpolator yInterpolator;

  /**
   * Both start as null and no constructor here sets them.
   */
  public PointF pathCp1 = null;
  public PointF pathCp2 = null;

  public Keyframe(g_2 composition, Object startValue, Object endValue,
                  BaseInterpolator interpolator, float startFrame,
                  Float endFrame) {
      // Both progresses start as the "not computed" marker; the getters replace it on their first
      // call.
      this.startProgress = Float.MIN_VALUE;
      this.endProgress = Float.MIN_VALUE;
      this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        xInterpolator = null;
        yInterpolator = null;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Uses separate x and y interpolators and no end frame, so with a composition the keyframe's
     * progress ends at 1.
     */
    public Keyframe(g_2 composition, Object startValue, Object endValue,
             BaseInterpolator xInterpolator,
             BaseInterpolator yInterpolator,
             float startFrame) {
        this.startProgress = Float.MIN_VALUE;
        this.endProgress = Float.MIN_VALUE;
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = null;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = null;
    }

    public Keyframe(g_2 composition, Object startValue, Object endValue,
                    BaseInterpolator interpolator,
                    BaseInterpolator xInterpolator,
                    BaseInterpolator yInterpolator,
                    float startFrame,
                    Float endFrame) {
        this.startProgress = Float.MIN_VALUE;
        this.endProgress = Float.MIN_VALUE;
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Keyframe without a start and end frame.
     */
    public Keyframe(Object value) {
        this.startProgress = Float.MIN_VALUE;
        this.endProgress = Float.MIN_VALUE;
        // With no composition and no interpolators, progress is fixed at 0 to 1 and isStatic
        // returns true.
        composition = null;
      this.startValue = value;
        this.endValue = value;
        this.interpolator = null;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    /**
     * Behaves like the single-value constructor but stores distinct start and end KeyframeValue
     * objects.
     */
    public Keyframe(KeyframeValue start, KeyframeValue end) {
        this.startProgress = Float.MIN_VALUE;
        this.endProgress = Float.MIN_VALUE;
        composition = null;
      this.startValue = start;
        this.endValue = end;
        this.interpolator = null;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    /**
     * True only when no interpolator of any kind was supplied, as with the value-only
     * constructors.
     */
    public boolean isStatic(){
        return xInterpolator == null && yInterpolator == null && interpolator == null;
    }

    /**
     * Progress at which this keyframe ends, computed once from the composition's frame range.
     */
    public float getEndProgress() {
        // Without a composition nothing is cached and the full 0 to 1 range is reported.
        if (composition == null) {
            return 1f;
        } else if (this.endProgress == Float.MIN_VALUE) {
            if (endFrame == null) {
                endProgress = 1f;
            } else {
                // Worked example: composition.l 0, composition.m 100, startFrame 25 and endFrame
                // 50 give duration 100 and durationFrames 25, so endProgress is 0.25 + 0.25 = 0.5.
                float duration = composition.m - composition.l;
                float durationFrames = endFrame - startFrame;
                // The division is done in double before the sum is narrowed to float. If
                // composition.m equals composition.l the duration is zero, and the result is
                // infinite or NaN.
                double durationProgress = (double) durationFrames / duration;
                // Calling getStartProgress here fills the start cache as well.
                endProgress = (float) (getStartProgress() + durationProgress);
            }
        }
        return this.endProgress;
    }

    /**
     * Progress at which this keyframe starts, computed once from the composition's frame range.
     */
    public float getStartProgress() {
        if (composition == null) {
            return 0f;
        } else if (this.startProgress == Float.MIN_VALUE) {
            // The fraction of the span from composition.l to composition.m at which startFrame
            // lies; frames outside that span give values below 0 or above 1.
            startProgress = (startFrame - composition.l) / (composition.m - composition.l);
        }
        return this.startProgress;
    }

    @Override
    public String toString() {
        return "Keyframe{" +
                "startValue=" + startValue +
                ", endValue=" + endValue +
                ", startFrame=" + startFrame +
                ", endFrame=" + endFrame +
                ", interpolator=" + interpolator +
                '}';
    }

    // Marker values meaning "not set yet".
    public int startValueInt = 784923401;
    public int endValueInt = 784923401;
    public float startValueFloat = -3987645.8f;
    public float endValueFloat = -3987645.8f;
}
