/*
 * Restarts one of two composables, each taking a label, a tag and a one-argument callback, as a
 * function of a composer and a changed value. kind 0 calls QuoteBlock and any other kind calls
 * LabelledContent from this package. Both pass x_2.J(1) as flags and only unbox the incoming
 * changed value.
 */
package app.ui.compose;

import app.ui.components.ComposeHelpers;

import composition.m_2;
import composition.x_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LabelledAction implements Function2 {

   public final Function1 action;

   public final String label;

   public final int kind;

   public final String tag;

   public LabelledAction(final int i, final int kind, final String label, final String tag, final Function1 action) {
      super();
      this.kind = kind;
      this.label = label;
      this.tag = tag;
      this.action = action;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      m_2 composer = (m_2)composerArg;
      ((Number)changedArg).intValue();
      int flags;
      switch (this.kind) {
         case 0:
            flags = x_2.J(1);
            String tag = this.tag;
            Function1 action = this.action;
            ComposeHelpers.QuoteBlock(this.label, tag, action, composer, flags);
            return Unit.INSTANCE;
         // Every non-zero kind ends here; no value of kind is rejected.
         default:
            flags = x_2.J(1);
            action = this.action;
            LabelledComposables.LabelledContent(this.label, this.tag, action, composer, flags);
            return Unit.INSTANCE;
      }
   }
}
