/*
 * Builds, once at class load, an int table indexed by PlaybackState ordinal: LOADING maps to 1,
 * PLAYING 2, PAUSED 3, IDLE 4, and any other ordinal keeps 0.
 */
package app.player.ui;

import app.playback.PlaybackState;

// Switch mapping from PlaybackState ordinals to case numbers.
public abstract class PlaybackStateMappingThree {
   public static final int[] $EnumSwitchMapping$0;

   static {
      int[] mapping = new int[PlaybackState.values().length];

      // If the running enum lacks a constant, NoSuchFieldError leaves its slot at 0 and the
      // remaining entries are still filled.
      try {
         mapping[PlaybackState.LOADING.ordinal()] = 1;
      } catch (NoSuchFieldError ignored) {
         ;
      }

      try {
         mapping[PlaybackState.PLAYING.ordinal()] = 2;
      } catch (NoSuchFieldError ignored) {
         ;
      }

      try {
         mapping[PlaybackState.PAUSED.ordinal()] = 3;
      } catch (NoSuchFieldError ignored) {
         ;
      }

      try {
         mapping[PlaybackState.IDLE.ordinal()] = 4;
      } catch (NoSuchFieldError ignored) {
         ;
      }

      $EnumSwitchMapping$0 = mapping;
   }
}
