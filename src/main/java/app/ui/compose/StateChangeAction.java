/*
 * Restarts SubscriptionComposables.renderElement with a captured Inset and its change and dismiss
 * callbacks, as a function of a composer and a changed value. Both switch branches make the same
 * call with updateChangedFlags(1), so kind does not change the result, and the incoming changed
 * value is only unboxed.
 */
package app.ui.compose;

import app.content.Inset;
import app.ui.subscription.SubscriptionComposables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class StateChangeAction implements Function2 {

   public final int kind;

   public final Function1 onChange;

   public final Function0 onDismiss;

   public final Inset owner;

   /**
    * kind can be any int; 0 and every other value lead to the same rendering.
    */
   public StateChangeAction(final Inset owner, final Function1 onChange, final Function0 onDismiss, final int i, final int kind) {
      super();
      this.kind = kind;
      this.owner = owner;
      this.onChange = onChange;
      this.onDismiss = onDismiss;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      ((Number)changedArg).intValue();
      int flags;
      switch (this.kind) {
         case 0:
            flags = RecomposeScopeImplKt.updateChangedFlags(1);
            SubscriptionComposables.renderElement(this.owner, this.onChange, this.onDismiss, composer, flags);
            return Unit.INSTANCE;
         default:
            flags = RecomposeScopeImplKt.updateChangedFlags(1);
            SubscriptionComposables.renderElement(this.owner, this.onChange, this.onDismiss, composer, flags);
            return Unit.INSTANCE;
      }
   }
}
