/*
 * Holds the arguments for one NewsComposables.AudioPlayButton call and repeats it each time
 * Compose invokes the function with a Composer, returning Unit.
 */
package app.player.ui;

import app.screens.NewsComposables;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.Modifier;

// Composable content for the audio play button.
public final class PlayerProgressContent implements Function2 {
   public final Modifier firstModifier;
   public final Modifier secondModifier;
   public final boolean firstFlag;
   public final boolean secondFlag;
   public final String text;
   /**
    * A long forwarded as AudioPlayButton's sixth argument, right after the text.
    */
   public final long value;
   public final Function0 action;
   public final int changedFlags;

   public PlayerProgressContent(Modifier firstModifier, Modifier secondModifier, boolean firstFlag, boolean secondFlag, String text, long value, Function0 action, int changedFlags) {
      this.firstModifier = firstModifier;
      this.secondModifier = secondModifier;
      this.firstFlag = firstFlag;
      this.secondFlag = secondFlag;
      this.text = text;
      this.value = value;
      this.action = action;
      this.changedFlags = changedFlags;
   }

   @Override
   public final Object invoke(Object composerObject, Object changedObject) {
      androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)composerObject;
      // The stored flags get their lowest bit set before updateChangedFlags, so a stored 6 goes in
      // as 7 and a stored 7 is unchanged; the second invoke argument is not consulted.
      int flags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
      NewsComposables.AudioPlayButton(this.firstModifier, this.secondModifier, this.firstFlag, this.secondFlag, this.text, this.value, this.action, composer, flags);
      return Unit.INSTANCE;
   }
}
