/*
 * Draws ScreenUiHelpers.AudioButton from the stored state, callback, metadata, player and action,
 * passing null as its first argument and 0 as its flags.
 */
package app.player.ui;

import app.playback.AudioMetadata;
import app.playback.AudioPlayer;
import app.playback.PlayerState;
import app.screens.ScreenUiHelpers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Composable content for the audio button; skips when nothing changed.
public final class PlayerScaffoldContent implements Function2 {
   public final PlayerState state;
   public final Function1 callback;
   public final AudioMetadata metadata;
   public final AudioPlayer player;
   public final Function0 action;

   public PlayerScaffoldContent(PlayerState state, Function1 callback, AudioMetadata metadata, AudioPlayer player, Function0 action) {
      this.state = state;
      this.callback = callback;
      this.metadata = metadata;
      this.player = player;
      this.action = action;
   }

   @Override
   public final Object invoke(Object composerObject, Object changedObject) {
      b1.m_2 composer = (b1.m_2)composerObject;
      b1.q_2 composerImpl;
      // The other path runs only when the low two bits of the changed value equal 2 and B() on the
      // composer returns true; it then calls O() instead of drawing. For example 6 gives 6 & 3 = 2
      // and checks B(), while 3 or 0 draws directly, and the cast to b1.q_2 happens only in the
      // first case.
      if((((Number)changedObject).intValue() & 3) == 2 && (composerImpl = (b1.q_2)composer).B()) {
         composerImpl.O();
      } else {
         ScreenUiHelpers.AudioButton(null, this.state, this.callback, this.metadata, this.player, this.action, composer, 0);
      }

      return Unit.INSTANCE;
   }
}
