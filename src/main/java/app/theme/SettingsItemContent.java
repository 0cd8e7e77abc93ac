package app.theme;

import aps.ads.CommonUtils;
import app.settings.ErrorReporter2;

import composition.m_2;
import composition.x_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Composable content for a settings item; the kind selects which row is drawn.
public final class SettingsItemContent implements Function2 {
   public final int kind;
   public final boolean firstFlag;
   public final Object payload;
   public final boolean secondFlag;

   /**
    * The changed argument is not stored. This constructor fixes kind 0, so payload must be a
    * Function0 for the ToggleRow cast.
    */
   public SettingsItemContent(boolean firstFlag, boolean secondFlag, Function0 payload, int changed) {
      this.kind = 0;
      this.firstFlag = firstFlag;
      this.secondFlag = secondFlag;
      this.payload = payload;
   }

   /**
    * Kind 1 stores a String payload. invoke casts payload by kind, so each constructor must stay
    * paired with its branch.
    */
   public SettingsItemContent(String payload, int changed, boolean firstFlag, boolean secondFlag) {
      this.kind = 1;
      this.firstFlag = firstFlag;
      this.payload = payload;
      this.secondFlag = secondFlag;
   }

   @Override
   public final Object invoke(Object composerObject, Object changedObject) {
      m_2 composer = (m_2)composerObject;
      switch(this.kind) {
      case 0:
         ErrorReporter2.ToggleRow(this.firstFlag, this.secondFlag, (Function0)this.payload, composer, x_2.J(1));
         break;
      default:
         CommonUtils.LabeledToggle(this.firstFlag, (String)this.payload, this.secondFlag, composer, x_2.J(1));
      }

      return Unit.INSTANCE;
   }
}
