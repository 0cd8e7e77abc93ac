/*
 * Lists seven paired enter and exit transitions. Each constant's EnterTransition and
 * ExitTransition are built once, when the enum class initialises, and are read through
 * getEnterTransition and getExitTransition. The four direction pairs and the modal slides are
 * built from SwitchFunction1 objects. Fade uses 700 ms tweens, and each modal pair combines a
 * slide with a 100 ms fade. The static offset methods map a size to itself or its negation.
 */
package app.navigation2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import androidx.compose.animation.EnterExitTransitionKt;
import androidx.compose.animation.EnterTransition;
import androidx.compose.animation.ExitTransition;
import androidx.compose.animation.core.AnimationSpecKt;
import androidx.compose.animation.core.EasingKt;
import compose.bridge.SlideInHorizontallyKt;
import compose.bridge.SlideInVerticallyKt;
import compose.bridge.SlideOutHorizontallyKt;
import compose.bridge.SlideOutVerticallyKt;
import imagepainter.SwitchFunction1;

/*
 * Enter and exit transition pairs for navigation destinations.
 */
public enum SlideTransition {
   /**
    * Each slide gets a fresh SwitchFunction1. The selectors 8 to 17 are all distinct across the
    * enter and exit sides.
    */
   LeftRight(SlideInHorizontallyKt.slideInHorizontally(new SwitchFunction1(8)), SlideOutHorizontallyKt.slideOutHorizontally(new SwitchFunction1(9))),
   RightLeft(SlideInHorizontallyKt.slideInHorizontally(new SwitchFunction1(10)), SlideOutHorizontallyKt.slideOutHorizontally(new SwitchFunction1(11))),
   DownTop(SlideInVerticallyKt.slideInVertically(new SwitchFunction1(12)), SlideOutVerticallyKt.slideOutVertically(new SwitchFunction1(13))),
   TopDown(SlideInVerticallyKt.slideInVertically(new SwitchFunction1(14)), SlideOutVerticallyKt.slideOutVertically(new SwitchFunction1(15))),
   /**
    * tween(700, 0, ...) means 700 ms with no delay and FastOutSlowIn easing. fadeIn starts at
    * alpha 0f and fadeOut ends at 0f, so both sides run for the same length.
    */
   Fade(
      EnterExitTransitionKt.fadeIn(AnimationSpecKt.tween(700, 0, EasingKt.getFastOutSlowInEasing()), 0f),
      EnterExitTransitionKt.fadeOut(AnimationSpecKt.tween(700, 0, EasingKt.getFastOutSlowInEasing()), 0f)
   ),
   /**
    * ModalIn slides the incoming content vertically while the outgoing content fades over 100 ms.
    * ModalOut swaps these roles.
    */
   ModalIn(SlideInVerticallyKt.slideInVertically(new SwitchFunction1(16)), EnterExitTransitionKt.fadeOut(AnimationSpecKt.tween(100, 0, EasingKt.getFastOutSlowInEasing()), 0f)),
   ModalOut(EnterExitTransitionKt.fadeIn(AnimationSpecKt.tween(100, 0, EasingKt.getFastOutSlowInEasing()), 0f), SlideOutVerticallyKt.slideOutVertically(new SwitchFunction1(17)));
   /**
    * Enum constants are initialised before later static fields, so values() here already contains
    * all seven constants.
    */
   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
   private final EnterTransition enterTransition;
   private final ExitTransition exitTransition;

   private SlideTransition(EnterTransition enterTransition, ExitTransition exitTransition) {
      this.enterTransition = enterTransition;
      this.exitTransition = exitTransition;
   }

   // Offset lambdas for the slide transitions, in declaration order.
   private static final int leftRightEnter(int offset) {
      return offset;
   }

   /**
    * Each directional pair has opposite signs. For example, leftRightEnter(1080) returns 1080 and
    * leftRightExit(1080) returns -1080, while rightLeftEnter and rightLeftExit flip both signs.
    */
   private static final int leftRightExit(int offset) {
      return -offset;
   }

   private static final int rightLeftEnter(int offset) {
      return -offset;
   }

   private static final int rightLeftExit(int offset) {
      return offset;
   }

   private static final int downTopEnter(int offset) {
      return offset;
   }

   private static final int downTopExit(int offset) {
      return -offset;
   }

   private static final int topDownEnter(int offset) {
      return -offset;
   }

   private static final int topDownExit(int offset) {
      return offset;
   }

   /**
    * The modal methods keep the sign at both ends: modalInEnter(800) and modalOutExit(800) both
    * return 800.
    */
   private static final int modalInEnter(int offset) {
      return offset;
   }

   private static final int modalOutExit(int offset) {
      return offset;
   }

   /**
    * The public wrappers expose the private offset methods to outside callers and return identical
    * values.
    */
   public static int leftRightEnterOffset(int offset) {
      return leftRightEnter(offset);
   }

   public static int leftRightExitOffset(int offset) {
      return leftRightExit(offset);
   }

   public static int rightLeftEnterOffset(int offset) {
      return rightLeftEnter(offset);
   }

   public static int rightLeftExitOffset(int offset) {
      return rightLeftExit(offset);
   }

   public static int downTopEnterOffset(int offset) {
      return downTopEnter(offset);
   }

   public static int downTopExitOffset(int offset) {
      return downTopExit(offset);
   }

   public static int topDownEnterOffset(int offset) {
      return topDownEnter(offset);
   }

   public static int topDownExitOffset(int offset) {
      return topDownExit(offset);
   }

   public static int modalInEnterOffset(int offset) {
      return modalInEnter(offset);
   }

   public static int modalOutExitOffset(int offset) {
      return modalOutExit(offset);
   }

   public final EnterTransition getEnterTransition() {
      return this.enterTransition;
   }

   public final ExitTransition getExitTransition() {
      return this.exitTransition;
   }

   /**
    * Returns the list built once at class initialisation, whereas values() would produce a fresh
    * array.
    */
   public static EnumEntries<SlideTransition> getEntries() {
      return $ENTRIES;
   }
}
