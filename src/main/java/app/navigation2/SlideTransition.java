package app.navigation2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import imagepainter.SwitchFunction1;
import z.j0_2;

/*
 * Enter and exit transition pairs for navigation destinations.
 */
public enum SlideTransition {
   /**
    * Each slide pair uses offsets of opposite sign for enter and exit. With an offset of 300,
    * LeftRight enters at 300 and exits at -300, and RightLeft does the reverse.
    */
   LeftRight(z.a0_2.e(new SwitchFunction1(8)), z.a0_2.g(new SwitchFunction1(9))),
   RightLeft(z.a0_2.e(new SwitchFunction1(10)), z.a0_2.g(new SwitchFunction1(11))),
   DownTop(z.a0_2.f(new SwitchFunction1(12)), z.a0_2.i(new SwitchFunction1(13))),
   TopDown(z.a0_2.f(new SwitchFunction1(14)), z.a0_2.i(new SwitchFunction1(15))),
   /**
    * Both sides take the same 700 argument, so enter and exit stay symmetric. Changing only one
    * side makes them differ.
    */
   Fade(
      z.a0_2.b(a0.e_2.j(700, 0, null, 6), 2),
      z.a0_2.c(a0.e_2.j(700, 0, null, 6), 2)
   ),
   /**
    * ModalIn slides on enter only. ModalOut is its mirror: 100 on the enter side and a slide on
    * exit.
    */
   ModalIn(z.a0_2.f(new SwitchFunction1(16)), z.a0_2.c(a0.e_2.j(100, 0, null, 6), 2)),
   ModalOut(z.a0_2.b(a0.e_2.j(100, 0, null, 6), 2), z.a0_2.i(new SwitchFunction1(17)));
   /**
    * Built once from values(), so getEntries always lists the constants in declaration order.
    */
   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
   private final z.g0_2 enterTransition;
   private final j0_2 exitTransition;

   /**
    * Transitions are created once when the enum initializes and are then shared by every
    * destination that uses the constant.
    */
   private SlideTransition(z.g0_2 enterTransition, j0_2 exitTransition) {
      this.enterTransition = enterTransition;
      this.exitTransition = exitTransition;
   }

   // Offset lambdas for the slide transitions, in declaration order.
   private static final int leftRightEnter(int offset) {
      return offset;
   }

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

   private static final int modalInEnter(int offset) {
      return offset;
   }

   private static final int modalOutExit(int offset) {
      return offset;
   }

   /**
    * The public wrappers only forward to the private lambdas above. Each returns the same value,
    * e.g. leftRightExitOffset(120) is -120.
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

   public final z.g0_2 getEnterTransition() {
      return this.enterTransition;
   }

   public final j0_2 getExitTransition() {
      return this.exitTransition;
   }

   public static EnumEntries<SlideTransition> getEntries() {
      return $ENTRIES;
   }
}
