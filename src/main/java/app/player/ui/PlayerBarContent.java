/*
 * Holds the arguments for one AudioPlayerButton call and repeats that call each time Compose
 * invokes it with a composer, returning Unit. The kind field only chooses a switch branch, and
 * both branches make the same call with the same fixed flag value, so kind does not change what is
 * drawn.
 */
package app.player.ui;

import app.news.ui.UiHelpers;
import app.playback.AudioMetadata;

import composition.x_2;

import bitflags.c2_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.context.r;

// Composable content for the audio player bar.
public final class PlayerBarContent implements Function2 {
   public final int kind;
   public final r modifier;
   public final AudioMetadata metadata;
   public final c2_2 padding;
   public final Function0 action;
   public final Function2 content;
   public final boolean flag;

   public PlayerBarContent(r modifier, AudioMetadata metadata, c2_2 padding, Function0 action, Function2 content, boolean flag, int changed, int kind) {
      this.kind = kind;
      this.modifier = modifier;
      this.metadata = metadata;
      this.padding = padding;
      this.action = action;
      this.content = content;
      this.flag = flag;
   }

   @Override
   public final Object invoke(Object composerObject, Object changedObject) {
      b1.m_2 composer;
      // The composer argument is cast to b1.m_2, so a composer of another type throws
      // ClassCastException here.
      switch(this.kind) {
      case 0:
         composer = (b1.m_2)composerObject;
         UiHelpers.AudioPlayerButton(this.modifier, this.metadata, this.padding, this.action, this.content, this.flag, composer, x_2.J(196615));
         break;
      default:
         composer = (b1.m_2)composerObject;
         UiHelpers.AudioPlayerButton(this.modifier, this.metadata, this.padding, this.action, this.content, this.flag, composer, x_2.J(196615));
      }

      return Unit.INSTANCE;
   }
}
