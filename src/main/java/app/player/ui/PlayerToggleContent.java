/*
 * Holds a modifier, an action, a callback and a flag, and when Compose invokes it with a composer
 * draws ScreenUiHelpers.ClickableCard with them and a fixed flag value. Both switch branches make
 * that same call, so kind 0 and any other kind draw the same card.
 */
package app.player.ui;

import app.screens.ScreenUiHelpers;

import composition.x_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.context.r;

// Composable content for a clickable card.
public final class PlayerToggleContent implements Function2 {
   public final int kind;
   public final r modifier;
   public final Function0 action;
   public final Function1 callback;
   /**
    * Passed to ClickableCard as its fourth argument, after the callback.
    */
   public final boolean flag;

   public PlayerToggleContent(r modifier, Function0 action, Function1 callback, boolean flag, int changed, int kind) {
      this.kind = kind;
      this.modifier = modifier;
      this.action = action;
      this.callback = callback;
      this.flag = flag;
   }

   @Override
   public final Object invoke(Object composerObject, Object changedObject) {
      b1.m_2 composer;
      switch(this.kind) {
      case 0:
         composer = (b1.m_2)composerObject;
         ScreenUiHelpers.ClickableCard(this.modifier, this.action, this.callback, this.flag, composer, x_2.J(3079));
         break;
      default:
         composer = (b1.m_2)composerObject;
         ScreenUiHelpers.ClickableCard(this.modifier, this.action, this.callback, this.flag, composer, x_2.J(3079));
      }

      return Unit.INSTANCE;
   }
}
