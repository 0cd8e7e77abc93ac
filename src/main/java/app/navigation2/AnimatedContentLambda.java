/*
 * Captures the nine arguments of a ComposeScreensKt.AppNavHost call. When invoked with a Composer,
 * it replays them and returns Unit.
 */
package app.navigation2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.navigation.NavHostController;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.deeplink.DeeplinkEvent;
import app.screens.ComposeScreensKt;

public final class AnimatedContentLambda implements Function2 {
   public final Modifier owner;
   public final NavHostController content;
   public final Integer key;
   public final Function0 onDispose;
   public final Function1 onDelay;
   public final Function1 onAnimate;
   public final int frameCount;
   public final long delayMillis;
   public final DeeplinkEvent spec;

   public AnimatedContentLambda(Modifier owner, NavHostController content, Integer key, Function0 onDispose, Function1 onDelay, Function1 onAnimate, int frameCount, long delayMillis, DeeplinkEvent spec, int changedFlags) {
      this.owner = owner;
      this.content = content;
      this.key = key;
      this.onDispose = onDispose;
      this.onDelay = onDelay;
      this.onAnimate = onAnimate;
      this.frameCount = frameCount;
      this.delayMillis = delayMillis;
      this.spec = spec;
   }

   /**
    * The changed argument is ignored. AppNavHost always receives updateChangedFlags(1) as its
    * flags, computed afresh on each call.
    */
   public Object invoke(Object composer, Object changed) {
      // Throws ClassCastException if the first argument is not a Composer.
      Composer currentComposer = (Composer)composer;
      int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
      long delayMillis = this.delayMillis;
      DeeplinkEvent spec = this.spec;
      // Arguments reach AppNavHost in constructor order, so any reordering of the constructor must
      // be mirrored here.
      ComposeScreensKt.AppNavHost(this.owner, this.content, this.key, this.onDispose, this.onDelay, this.onAnimate, this.frameCount, delayMillis, spec, currentComposer, updatedFlags);
      return Unit.INSTANCE;
   }
}
