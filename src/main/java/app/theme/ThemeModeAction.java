/*
 * Runs one settings action, chosen by the index fixed at construction, against the stored view
 * model and returns Unit.
 */
package app.theme;

import app.typography.ThemeMode;

import app.news.ui.AppUiUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Settings actions selected by index: a navigation transition or one of the color modes.
public final class ThemeModeAction implements Function0<Unit> {
   public final int index;
   public final SettingsViewModel2 viewModel;

   public ThemeModeAction(SettingsViewModel2 viewModel, int index) {
      this.index = index;
      this.viewModel = viewModel;
   }

   @Override
   public final Unit invoke() {
      // Index 0 applies the right-left transition to the view model's navigation manager; 1 sets
      // FollowSystem, 2 Light, and any other value, such as 3 or -1, Dark.
      switch(this.index) {
      case 0:
         AppUiUtils.applyRightLeftTransition(this.viewModel.getNavigationManager());
         return Unit.INSTANCE;
      case 1:
         this.viewModel.setColorMode(ThemeMode.FollowSystem);
         return Unit.INSTANCE;
      case 2:
         this.viewModel.setColorMode(ThemeMode.Light);
         return Unit.INSTANCE;
      default:
         this.viewModel.setColorMode(ThemeMode.Dark);
         return Unit.INSTANCE;
      }
   }
}
