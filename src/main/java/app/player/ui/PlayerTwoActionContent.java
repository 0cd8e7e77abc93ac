/*
 * Repeats a ViewHelper.ShowMiniPlayer call with a stored modifier, an action and two callbacks
 * each time Compose invokes it with a Composer, then returns Unit. The kind switch has two
 * branches that make the same call, so kind does not alter the result.
 */
package app.player.ui;

import app.ui.helpers.ViewHelper;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.Modifier;

// Composable content for the mini player.
public final class PlayerTwoActionContent implements Function2 {
   public final int kind;
   public final Modifier modifier;
   public final Function0 action;
   public final Function1 firstCallback;
   public final Function1 secondCallback;

   public PlayerTwoActionContent(Modifier modifier, Function0 action, Function1 firstCallback, Function1 secondCallback, int changed, int kind) {
      this.kind = kind;
      this.modifier = modifier;
      this.action = action;
      this.firstCallback = firstCallback;
      this.secondCallback = secondCallback;
   }

   @Override
   public final Object invoke(Object composerObject, Object changedObject) {
      androidx.compose.runtime.Composer composer;
      switch(this.kind) {
      case 0:
         composer = (androidx.compose.runtime.Composer)composerObject;
         // The flags are always updateChangedFlags(7), a constant independent of the changed
         // argument to invoke and of the changed value given to the constructor, which is not
         // stored.
         ViewHelper.ShowMiniPlayer(this.modifier, this.action, this.firstCallback, this.secondCallback, composer, RecomposeScopeImplKt.updateChangedFlags(7));
         break;
      default:
         composer = (androidx.compose.runtime.Composer)composerObject;
         ViewHelper.ShowMiniPlayer(this.modifier, this.action, this.firstCallback, this.secondCallback, composer, RecomposeScopeImplKt.updateChangedFlags(7));
      }

      return Unit.INSTANCE;
   }
}
