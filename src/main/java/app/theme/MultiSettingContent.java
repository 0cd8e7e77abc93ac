/*
 * Bundles up to three Object arguments, a boolean and a kind, and on invoke casts them to the
 * parameter types of one of seven composables: kind 0 TitledRow, 1 showOnboarding, 2 FollowRow, 3
 * webScreen, 4 UiHelpers.NewsItemCard, 5 ComposeScreensKt.NewsItemCard, and any other kind
 * SectionTabTitle. Typed constructors exist for kinds 1 to 3, and other kinds go through the
 * general constructor. A kind paired with mismatched arguments fails at invoke time with
 * ClassCastException.
 */
package app.theme;

import news.view.entity.EpNewsCardViewEntity;
import app.content.model2.SectionsElementViewEntity;
import app.header2.NewsColumnCard;
import app.news.ui.UiHelpers;
import app.onboarding2.OnboardingScreenKt;
import app.screens.ComposeScreensKt;
import app.screens.ScreenComposablesKt;
import app.settings.ErrorReporter2;
import app.webview.WebViewScreenKt;

import composition.m_2;
import composition.x_2;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.context.r;

// Composable content shared by several screens; the kind selects the composable that is called.
public final class MultiSettingContent implements Function2 {
   public final int kind;
   public final Object primary;
   public final boolean flag;
   public final Object secondary;
   public final Object tertiary;

   /**
    * General constructor: tertiary is typed Function, so it cannot build kind 3, whose tertiary
    * must be an Integer; use the String, String, Integer constructor for that.
    */
   public MultiSettingContent(Object primary, boolean flag, Object secondary, Function tertiary, int changed, int kind) {
      this.kind = kind;
      this.primary = primary;
      this.flag = flag;
      this.secondary = secondary;
      this.tertiary = tertiary;
   }

   /**
    * Fixes kind 3; tertiary is an Integer passed straight to webScreen.
    */
   public MultiSettingContent(String primary, String secondary, Integer tertiary, boolean flag, int changed) {
      this.kind = 3;
      this.primary = primary;
      this.secondary = secondary;
      this.tertiary = tertiary;
      this.flag = flag;
   }

   public MultiSettingContent(String primary, String secondary, boolean flag, Function0 tertiary, int changed) {
      this.kind = 2;
      this.primary = primary;
      this.secondary = secondary;
      this.flag = flag;
      this.tertiary = tertiary;
   }

   /**
    * For kind 1 the parameters run flag, tertiary, primary, secondary, the same order in which
    * case 1 passes the fields to showOnboarding.
    */
   public MultiSettingContent(boolean flag, Function0 tertiary, Function0 primary, Function1 secondary, int changed) {
      this.kind = 1;
      this.flag = flag;
      this.tertiary = tertiary;
      this.primary = primary;
      this.secondary = secondary;
   }

   @Override
   public final Object invoke(Object composerObject, Object changedObject) {
      m_2 composer;
      switch(this.kind) {
      case 0:
         composer = (m_2)composerObject;
         ((Integer)changedObject).intValue();
         // Kind 0 reads secondary as an r modifier and tertiary as a Function0.
         ErrorReporter2.TitledRow((String)this.primary, this.flag, (r)this.secondary, (Function0)this.tertiary, composer, x_2.J(1));
         break;
      case 1:
         composer = (m_2)composerObject;
         ((Integer)changedObject).intValue();
         OnboardingScreenKt.showOnboarding(this.flag, (Function0)this.tertiary, (Function0)this.primary, (Function1)this.secondary, composer, x_2.J(1));
         break;
      case 2:
         composer = (m_2)composerObject;
         ((Integer)changedObject).intValue();
         app.util.AppHelpers.FollowRow((String)this.primary, (String)this.secondary, this.flag, (Function0)this.tertiary, composer, x_2.J(1));
         break;
      case 3:
         composer = (m_2)composerObject;
         ((Integer)changedObject).intValue();
         WebViewScreenKt.webScreen((String)this.primary, (String)this.secondary, (Integer)this.tertiary, this.flag, composer, x_2.J(1));
         break;
      case 4:
         composer = (m_2)composerObject;
         ((Integer)changedObject).intValue();
         // Kinds 4 and 5 both take the card as primary and two Function1 values, but they expect
         // different card types, NewsColumnCard and EpNewsCardViewEntity.
         UiHelpers.NewsItemCard((NewsColumnCard)this.primary, this.flag, (Function1)this.secondary, (Function1)this.tertiary, composer, x_2.J(1));
         break;
      case 5:
         composer = (m_2)composerObject;
         ((Integer)changedObject).intValue();
         ComposeScreensKt.NewsItemCard((EpNewsCardViewEntity)this.primary, this.flag, (Function1)this.secondary, (Function1)this.tertiary, composer, x_2.J(9));
         break;
      // Reached for any kind outside 0 to 5, for example 6 or -1.
      default:
         composer = (m_2)composerObject;
         ((Integer)changedObject).intValue();
         ScreenComposablesKt.SectionTabTitle((SectionsElementViewEntity)this.primary, this.flag, (Function1)this.secondary, (Function0)this.tertiary, composer, x_2.J(1));
      }

      return Unit.INSTANCE;
   }
}
