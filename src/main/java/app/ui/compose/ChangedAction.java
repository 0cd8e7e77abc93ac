/*
 * Restarts one of three composables with the arguments it captured, as a two-argument function
 * taking a composer and a changed-flags value. The constructor used fixes kind at 0, 1 or 2, and
 * kind decides both how the shared text field is cast and which composable invoke calls: a String
 * for LabelText, a Function0 for renderIconButton, a Function1 for renderDetailContent. The
 * incoming changed value is only unboxed; the stored changed flags and changedMask are what each
 * composable receives.
 */
package app.ui.compose;

import app.detail.DetailScreens;
import app.proto.IconContent;
import app.ui.common.UiHelpers;

import composition.m_2;
import composition.x_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ChangedAction implements Function2 {

   public final int changed;

   public final int changedMask;

   public final int kind;

   public final n1.r modifier;

   /**
    * Holds a String, a Function0 or a Function1 depending on kind; invoke casts it without
    * checking, so a value that disagrees with kind throws ClassCastException.
    */
   public final Object text;

   public final boolean visible;

   public ChangedAction(final n1.r modifier, final Function0 text, final boolean visible, final int changed, final int changedMask) {
      super();
      this.kind = 1;
      this.modifier = modifier;
      this.visible = visible;
      this.text = text;
      this.changed = changed;
      this.changedMask = changedMask;
   }

   public ChangedAction(final String text, final n1.r modifier, final boolean visible, final int changed, final int changedMask) {
      super();
      this.kind = 0;
      this.text = text;
      this.modifier = modifier;
      this.visible = visible;
      this.changed = changed;
      this.changedMask = changedMask;
   }

   public ChangedAction(final boolean visible, final n1.r modifier, final Function1 text, final int changed, final int changedMask) {
      super();
      this.kind = 2;
      this.visible = visible;
      this.modifier = modifier;
      this.text = text;
      this.changed = changed;
      this.changedMask = changedMask;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      m_2 composer;
      int flags;
      switch (this.kind) {
         case 0:
            composer = (m_2)composerArg;
            ((Number)changedArg).intValue();
            // Bit 0 is OR-ed into the stored flags before they are passed to x_2.J, so a stored 6
            // goes in as 7; changedMask is passed on untouched.
            flags = x_2.J(this.changed | 1);
            String text = (String)this.text;
            boolean visible = this.visible;
            int changedMask = this.changedMask;
            UiHelpers.LabelText(text, this.modifier, visible, composer, flags, changedMask);
            return Unit.INSTANCE;
         case 1:
            composer = (m_2)composerArg;
            ((Number)changedArg).intValue();
            flags = x_2.J(this.changed | 1);
            Function0 onClick = (Function0)this.text;
            changedMask = this.changedMask;
            IconContent.renderIconButton(this.modifier, onClick, this.visible, composer, flags, changedMask);
            return Unit.INSTANCE;
         // Any kind other than 0 or 1 lands here, which the constructors only produce as kind 2.
         default:
            composer = (m_2)composerArg;
            ((Number)changedArg).intValue();
            flags = x_2.J(this.changed | 1);
            Function1 onChange = (Function1)this.text;
            changedMask = this.changedMask;
            DetailScreens.renderDetailContent(this.visible, this.modifier, onChange, composer, flags, changedMask);
            return Unit.INSTANCE;
      }
   }
}
