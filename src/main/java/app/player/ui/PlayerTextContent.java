/*
 * Shows one line of text with a modifier: kind 0 calls ViewHelper.ShowSectionHeader, and every
 * other kind, such as 1 or 2, calls ViewHelper.ShowTitleText.
 */
package app.player.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.Modifier;

// Composable content showing a header or title text.
public final class PlayerTextContent implements Function2 {
   public final int kind;
   public final String text;
   /**
    * Passed after the text to whichever ViewHelper function the kind picks.
    */
   public final Modifier modifier;

   public PlayerTextContent(Modifier modifier, String text, int changed, int kind) {
      this.kind = kind;
      this.text = text;
      this.modifier = modifier;
   }

   @Override
   public final Object invoke(Object composerObject, Object changedObject) {
      int kind = this.kind;
      androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)composerObject;
      ((Integer)changedObject).intValue();
      // Both targets receive updateChangedFlags(1), a constant independent of the changed value;
      // that value is still cast to Integer first, so a non-Integer throws ClassCastException.
      switch(kind) {
      case 0:
         app.ui.helpers.ViewHelper.ShowSectionHeader(this.text, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(1));
         break;
      case 1:
         app.ui.helpers.ViewHelper.ShowTitleText(this.text, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(1));
         break;
      default:
         app.ui.helpers.ViewHelper.ShowTitleText(this.text, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(1));
      }

      return Unit.INSTANCE;
   }
}
