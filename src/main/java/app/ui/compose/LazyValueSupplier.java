/*
 * Reads a value from a PagerState each time it is invoked, so callers get the pager's state at
 * call time rather than at construction. kind 2 returns the current page paired with whether a
 * scroll is in progress; every other kind returns the current page boxed as an Integer.
 */
package app.ui.compose;

import androidx.compose.foundation.pager.PagerState;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;

public final class LazyValueSupplier implements Function0 {

   public final int kind;

   public final PagerState owner;

   public LazyValueSupplier(final PagerState owner, final int kind) {
      super();
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            return this.owner.getCurrentPage();
         case 1:
            return this.owner.getCurrentPage();
         case 2:
            // The page and whether the pager is scrolling (the obfuscated fields t and j of the
            // pager's state).
            PagerState scope = this.owner;
            Integer idx = scope.getCurrentPage();
            Boolean enabled = scope.isScrollInProgress();
            return new Pair(idx, enabled);
         default:
            return this.owner.getCurrentPage();
      }
   }
}
