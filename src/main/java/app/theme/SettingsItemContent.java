/*
 * Draws one settings row from two flags and a payload whose type depends on kind: kind 0 casts the
 * payload to Function0 for ErrorReporter2.ToggleRow, and any other kind casts it to String for
 * CommonUtils.LabeledToggle.
 */
package app.theme;

import aps.ads.CommonUtils;
import app.settings.ErrorReporter2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Composable content for a settings item; the kind selects which row is drawn.
public final class SettingsItemContent implements Function2 {
   public final int kind;
   public final boolean firstFlag;
   public final Object payload;
   public final boolean secondFlag;

   public SettingsItemContent(boolean firstFlag, boolean secondFlag, Function0 payload, int changed) {
      this.kind = 0;
      this.firstFlag = firstFlag;
      this.secondFlag = secondFlag;
      this.payload = payload;
   }

   /**
    * Sets kind 1. Its parameter order (payload, changed, firstFlag, secondFlag) differs from the
    * kind 0 constructor, and the String payload becomes LabeledToggle's second argument.
    */
   public SettingsItemContent(String payload, int changed, boolean firstFlag, boolean secondFlag) {
      this.kind = 1;
      this.firstFlag = firstFlag;
      this.payload = payload;
      this.secondFlag = secondFlag;
   }

   @Override
   public final Object invoke(Object composerObject, Object changedObject) {
      Composer composer = (Composer)composerObject;
      switch(this.kind) {
      case 0:
         // Both rows pass updateChangedFlags(1), whatever the changed value.
         ErrorReporter2.ToggleRow(this.firstFlag, this.secondFlag, (Function0)this.payload, composer, RecomposeScopeImplKt.updateChangedFlags(1));
         break;
      default:
         CommonUtils.LabeledToggle(this.firstFlag, (String)this.payload, this.secondFlag, composer, RecomposeScopeImplKt.updateChangedFlags(1));
      }

      return Unit.INSTANCE;
   }
}
