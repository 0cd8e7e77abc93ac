/*
 * Stores every argument of NewsComposables.AudioPlayerControl (two texts, two callbacks, a long
 * value, three modifiers and two flag words) and repeats that call when invoked with a Compose
 * Composer. The kind switch has three branches and each makes the identical call, so any kind,
 * including values above 1, draws the same control.
 */
package app.player.ui;

import app.screens.NewsComposables;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.Modifier;

// Composable content for the audio player controls.
public final class PlayerLayoutContent implements Function2 {
   public final int kind;
   public final boolean flag;
   public final String firstText;
   public final String secondText;
   public final Function1 firstCallback;
   public final Function1 secondCallback;
   /**
    * Forwarded as the sixth argument of AudioPlayerControl; nothing in this class reads or changes
    * it.
    */
   public final long value;
   public final Modifier firstModifier;
   public final Modifier secondModifier;
   public final Modifier thirdModifier;
   public final int changedFlags;
   /**
    * Passed through to the composable unchanged, unlike changedFlags, which is adjusted before
    * each call.
    */
   public final int defaultFlags;

   public PlayerLayoutContent(boolean flag, String firstText, String secondText, Function1 firstCallback, Function1 secondCallback, long value, Modifier firstModifier, Modifier secondModifier, Modifier thirdModifier, int changedFlags, int defaultFlags, int kind) {
      this.kind = kind;
      this.flag = flag;
      this.firstText = firstText;
      this.secondText = secondText;
      this.firstCallback = firstCallback;
      this.secondCallback = secondCallback;
      this.value = value;
      this.firstModifier = firstModifier;
      this.secondModifier = secondModifier;
      this.thirdModifier = thirdModifier;
      this.changedFlags = changedFlags;
      this.defaultFlags = defaultFlags;
   }

   @Override
   public final Object invoke(Object composerObject, Object changedObject) {
      // The composer argument must be a Composer, or the cast throws ClassCastException.
      androidx.compose.runtime.Composer composer;
      switch(this.kind) {
      case 0:
         composer = (androidx.compose.runtime.Composer)composerObject;
         // The lowest bit of changedFlags is set before updateChangedFlags, so a stored 4 is sent
         // as updateChangedFlags(5) and a stored 5 stays 5; the second invoke argument is not
         // read.
         NewsComposables.AudioPlayerControl(this.flag, this.firstText, this.secondText, this.firstCallback, this.secondCallback, this.value, this.firstModifier, this.secondModifier, this.thirdModifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
         break;
      case 1:
         composer = (androidx.compose.runtime.Composer)composerObject;
         NewsComposables.AudioPlayerControl(this.flag, this.firstText, this.secondText, this.firstCallback, this.secondCallback, this.value, this.firstModifier, this.secondModifier, this.thirdModifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
         break;
      default:
         composer = (androidx.compose.runtime.Composer)composerObject;
         NewsComposables.AudioPlayerControl(this.flag, this.firstText, this.secondText, this.firstCallback, this.secondCallback, this.value, this.firstModifier, this.secondModifier, this.thirdModifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
      }

      return Unit.INSTANCE;
   }
}
