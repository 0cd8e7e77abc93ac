/*
 * Restarts one of two composables that each take two strings, as a function of a composer and a
 * changed value. kind 0 renders SubtitleText and any other kind renders CappingDialog; both
 * receive flags computed once from updateChangedFlags(1) before the switch. The UiHelpers used
 * here is the one in app.news.ui.
 */
package app.ui.compose;

import app.dispatch2.AppUtils;
import app.news.ui.UiHelpers;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PairAction implements Function2 {

   public final String first;

   public final int kind;

   public final String second;

   public PairAction(final String first, final String second, final int i, final int kind) {
      super();
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      ((Number)changedArg).intValue();
      int flags = RecomposeScopeImplKt.updateChangedFlags(1);
      switch (this.kind) {
         case 0:
            AppUtils.SubtitleText(this.first, this.second, composer, flags);
            return Unit.INSTANCE;
         default:
            UiHelpers.CappingDialog(this.first, this.second, composer, flags);
            return Unit.INSTANCE;
      }
   }
}
