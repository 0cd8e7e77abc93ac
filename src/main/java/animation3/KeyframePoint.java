/*
 * A plain mutable holder for a point's values, relative in and out control coordinates and a
 * weight; it has no behavior.
 */
package animation3;

public final class KeyframePoint {
      public Object startValue;
      public Object endValue;
      public float inControlX_Relative;
      public float inControlY_Relative;
      public float outControlX_Relative;
      public float outControlY_Relative;
      public float weight;
  }
