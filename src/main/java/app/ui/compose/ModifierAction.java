/*
 * Restarts CommentCountButton with its captured kind, callback and modifier when called with a
 * composer and a changed value. Here kind selects no branch: it is passed straight through as the
 * button's first argument.
 */
package app.ui.compose;

import app.dispatch2.AppUtils;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ModifierAction implements Function2 {

   public final Function1 action;

   public final int changed;

   public final int changedMask;

   public final int kind;

   public final androidx.compose.ui.Modifier modifier;

   public ModifierAction(final int kind, final Function1 action, final androidx.compose.ui.Modifier modifier, final int changed, final int changedMask) {
      super();
      this.kind = kind;
      this.action = action;
      this.modifier = modifier;
      this.changed = changed;
      this.changedMask = changedMask;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      ((Number)changedArg).intValue();
      // The stored flags get bit 0 set before updateChangedFlags, so a stored 4 goes in as 5;
      // changedMask is passed on unchanged.
      int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
      androidx.compose.ui.Modifier modifier = this.modifier;
      int changedMask = this.changedMask;
      AppUtils.CommentCountButton(this.kind, this.action, modifier, composer, flags, changedMask);
      return Unit.INSTANCE;
   }
}
