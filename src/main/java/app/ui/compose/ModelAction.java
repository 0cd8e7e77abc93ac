/*
 * Restarts a match composable for a captured MatchDetail as a function of a composer and a changed
 * value. Kinds 0 and 1 both render TeamHeader and any other kind renders MatchCard; every branch
 * passes x_2.J(1) as flags and only unboxes the incoming changed value.
 */
package app.ui.compose;

import app.content.MatchDetail;
import app.ui.common.UiHelpers;

import composition.m_2;
import composition.x_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ModelAction implements Function2 {

   public final int kind;

   public final MatchDetail model;

   public ModelAction(final MatchDetail model, final int i, final int kind) {
      super();
      this.kind = kind;
      this.model = model;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      m_2 composer = (m_2)composerArg;
      ((Number)changedArg).intValue();
      int flags;
      switch (this.kind) {
         case 0:
            flags = x_2.J(1);
            UiHelpers.TeamHeader(this.model, composer, flags);
            return Unit.INSTANCE;
         case 1:
            flags = x_2.J(1);
            UiHelpers.TeamHeader(this.model, composer, flags);
            return Unit.INSTANCE;
         default:
            flags = x_2.J(1);
            UiHelpers.MatchCard(this.model, composer, flags);
            return Unit.INSTANCE;
      }
   }
}
