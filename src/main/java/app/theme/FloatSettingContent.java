/*
 * Draws ErrorReporter2.SliderRow from a stored enabled flag, float value and change callback each
 * time Compose invokes it with a Composer.
 */
package app.theme;

import app.settings.ErrorReporter2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Composable content for a setting holding a float value.
public final class FloatSettingContent implements Function2 {
   public final boolean enabled;
   public final float value;
   public final Function1 onChange;

   public FloatSettingContent(boolean enabled, float value, Function1 onChange, int changed) {
      this.enabled = enabled;
      this.value = value;
      this.onChange = onChange;
   }

   @Override
   public final Object invoke(Object composerObject, Object changedObject) {
      Composer composer = (Composer)composerObject;
      // The flags passed are always updateChangedFlags(7), whatever changed value was given to the
      // constructor or to invoke.
      ErrorReporter2.SliderRow(this.enabled, this.value, this.onChange, composer, RecomposeScopeImplKt.updateChangedFlags(7));
      return Unit.INSTANCE;
   }
}
