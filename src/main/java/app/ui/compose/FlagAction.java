/*
 * Restarts one of five composables that each take a value, a boolean flag and a callback or view
 * model, as a function of a composer and a changed value. kind selects the composable and how
 * callback and value are cast: 0 renders icons from a list, 1 the read-later empty state with two
 * callbacks, 2 an infinite list with a load-more callback, 3 edition entries with a
 * PrintEditionViewModel, any other kind a section label. Every branch passes x_2.J(1) as flags.
 */
package app.ui.compose;

import java.util.List;

import app.adapter.AppTheme;
import app.edition.PrintEditionViewModel;
import app.proto.IconContent;
import app.screens.ScreenComposablesKt;
import app.ui.common.UiHelpers;

import composition.m_2;
import composition.x_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FlagAction implements Function2 {

   public final Object callback;

   public final boolean flag;

   public final int kind;

   public final Object value;

   /**
    * kind comes from the caller and must match the runtime types of callback and value, because
    * invoke casts both without checks.
    */
   public FlagAction(final Object callback, final boolean flag, final Object value, final int i, final int kind) {
      super();
      this.kind = kind;
      this.callback = callback;
      this.flag = flag;
      this.value = value;
   }

   /**
    * Always yields kind 1, whose branch treats both callback and value as Function0.
    */
   public FlagAction(final boolean flag, final Function0 callback, final Function0 value, final int i) {
      super();
      this.kind = 1;
      this.flag = flag;
      this.callback = callback;
      this.value = value;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      m_2 composer = (m_2)composerArg;
      ((Number)changedArg).intValue();
      int flags;
      switch (this.kind) {
         case 0:
            flags = x_2.J(1);
            boolean flag = this.flag;
            Function1 onItem = (Function1)this.value;
            IconContent.renderIcons((List)this.callback, flag, onItem, composer, flags);
            return Unit.INSTANCE;
         case 1:
            flags = x_2.J(1);
            Function0 onPrimary = (Function0)this.callback;
            Function0 onSecondary = (Function0)this.value;
            ScreenComposablesKt.ReadLaterEmptyState(this.flag, onPrimary, onSecondary, composer, flags);
            return Unit.INSTANCE;
         case 2:
            flags = x_2.J(1);
            flag = this.flag;
            Function0 onLoadMore = (Function0)this.value;
            UiHelpers.InfiniteList((List)this.callback, flag, onLoadMore, composer, flags);
            return Unit.INSTANCE;
         case 3:
            flags = x_2.J(1);
            PrintEditionViewModel viewModel = (PrintEditionViewModel)this.value;
            AppTheme.showEditionEntries((List)this.callback, this.flag, viewModel, composer, flags);
            return Unit.INSTANCE;
         // Reached for any kind outside 0 to 3; callback must then be a String.
         default:
            flags = x_2.J(1);
            flag = this.flag;
            Function0 onClick = (Function0)this.value;
            AppTheme.showSectionLabel((String)this.callback, flag, onClick, composer, flags);
            return Unit.INSTANCE;
      }
   }
}
