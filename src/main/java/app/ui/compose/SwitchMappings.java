/*
 * Builds a table from MatchStatus ordinals to the numbers 1 to 5, one per listed constant;
 * ordinals of constants not listed stay 0.
 */
package app.ui.compose;

import app.content.MatchStatus;

/**
 * Maps {@link EventStatus} ordinals to the branch indexes used by when-expressions.
 */
public abstract class SwitchMappings {

   public static final int[] $EnumSwitchMapping$0;

   static {
      // Sized to the enum as loaded, and each entry is set in its own try, so a constant missing
      // at run time throws NoSuchFieldError that is caught, leaving only that slot at 0 while the
      // others still map.
      int[] mapping = new int[MatchStatus.values().length];
      try {
         mapping[MatchStatus.COMMON_UNKNOWN.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         mapping[MatchStatus.COMMON_UNSTARTED.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         mapping[MatchStatus.COMMON_SUSPENDED.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      try {
         mapping[MatchStatus.COMMON_POSTPONED.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
      }
      try {
         mapping[MatchStatus.COMMON_CANCELLED.ordinal()] = 5;
      } catch (NoSuchFieldError e) {
      }
      $EnumSwitchMapping$0 = mapping;
   }
}
