/*
 * Caches display density, font scale, screen-size class and widths in dp in static fields, and
 * answers tablet and scaling questions from them. The remaining helpers query the system display
 * and resources on every call. init must run first: until then the static fields keep their
 * default of zero, so every tablet check returns false and every scaled size is 0. Navigation bar
 * detection compares the app's usable display size with the real display size.
 */
package com.evsanor.dravino.android.core.configuration;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

public class GlobalConfiguration {
   /**
    * Smallest-width thresholds in dp, compared against SWDP by isTablet (600) and isTabletBig
    * (720).
    */
   public static final int MIN_TABLET_DPI = 600;
   public static final int MIN_LARGE_TABLET_DPI = 720;
   /**
    * Written only by init, but these fields are public and non-final, so other code can overwrite
    * them.
    */
   public static float DPI;
   public static float SPI;
   public static int SCREEN_SIZE;
   public static int SCREEN_WIDTH_DP;
   public static int SWDP;


   public static void init(Context context) {
      int layoutFlags = context.getResources().getConfiguration().screenLayout;
      Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
      DisplayMetrics metrics = new DisplayMetrics();
      display.getMetrics(metrics);
      DPI = metrics.density;
      SPI = metrics.scaledDensity;
      // Keeps only the size bits: SMALL to XLARGE (1 to 4), or 0 when the size is undefined.
      SCREEN_SIZE = layoutFlags & Configuration.SCREENLAYOUT_SIZE_MASK;
      SCREEN_WIDTH_DP = context.getResources().getConfiguration().screenWidthDp;
      SWDP = context.getResources().getConfiguration().smallestScreenWidthDp;
      Log.d("DeviceInfo", "Smallest width: " + SWDP + "dp");
   }

   public static boolean isw900dp() {
      return SCREEN_WIDTH_DP >= 900;
   }

   public static boolean isTablet() {
      // Example: a normal layout (2) with SWDP 600 still counts as a tablet through the second
      // test.
      return SCREEN_SIZE >= Configuration.SCREENLAYOUT_SIZE_LARGE || SWDP >= MIN_TABLET_DPI;
   }

   public static boolean isTabletSmall() {
      // A tablet counts as small unless its layout is XLARGE, so one qualifying only through SWDP
      // is small too.
      return isTablet() && SCREEN_SIZE < Configuration.SCREENLAYOUT_SIZE_XLARGE;
   }

   public static boolean isTabletBig() {
      // && binds before ||, so an SWDP of 720 or more returns true on its own even when isTablet
      // is false.
      return isTablet() && SCREEN_SIZE > Configuration.SCREENLAYOUT_SIZE_LARGE || SWDP >= MIN_LARGE_TABLET_DPI;
   }

   public static float getScaledSize(int size) {
      return size * SPI;
   }

   public static int getDimensionSize(int size) {
      // Truncates toward zero: 3 units at density 1.5 give 4.5, returned as 4.
      return (int) (size * DPI);
   }

   public static int getNavBarHeight(Context context) {
      if (hasNavBar(context)) {
         Resources resources = context.getResources();
         int orientation = resources.getConfiguration().orientation;
         int resourceId;
         // Large screens read a separate landscape height resource; smaller screens in landscape
         // read the bar's width instead.
         if (GlobalConfiguration.SCREEN_SIZE >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            resourceId = resources.getIdentifier(orientation == Configuration.ORIENTATION_PORTRAIT ? "navigation_bar_height" : "navigation_bar_height_landscape", "dimen", "android");
         } else {
            resourceId = resources.getIdentifier(orientation == Configuration.ORIENTATION_PORTRAIT ? "navigation_bar_height" : "navigation_bar_width", "dimen", "android");
         }
         // getIdentifier returns 0 for an unknown name, which falls through to a result of 0.
         if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
         }
      }
      return 0;
   }

   public static int getStatusBarHeight(Context context) {
      int statusBarHeight = 0;
      Resources resources = context.getResources();
      int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");

      if (resourceId > 0) {
         statusBarHeight = resources.getDimensionPixelSize(resourceId);
      }

      return statusBarHeight;
   }

   public static Point getRealScreenSize(Context context){
      Display d = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
      Point realSize = new Point();
      d.getRealSize(realSize);
      return realSize;
   }

   public static int getRealScreenHeight(Context context){
      return getRealScreenSize(context).y;
   }

   public static int getRealScreenWidth(Context context){
      return getRealScreenSize(context).x;
   }

   public static int getRealScreenMaxSize(Context context){
      Point realScreenSize = getRealScreenSize(context);
      return Math.max(realScreenSize.x, realScreenSize.y);
   }

   public static int getRealScreenMinSize(Context context){
      Point realScreenSize = getRealScreenSize(context);
      return Math.min(realScreenSize.x, realScreenSize.y);
   }

   public static Point getAppUsableScreenSize(Context context) {
      WindowManager windowManager = (WindowManager) context
            .getSystemService(Context.WINDOW_SERVICE);
      Display display = windowManager.getDefaultDisplay();
      Point size = new Point();
      display.getSize(size);
      return size;
   }

   private static boolean hasNavBar(Context context) {
      Point appUsableSize = getAppUsableScreenSize(context);
      Point realScreenSize = getRealScreenSize(context);
      // A gap on either axis counts as a navigation bar.
      return appUsableSize.y < realScreenSize.y || appUsableSize.x < realScreenSize.x;
   }

   public static boolean isPortrait(Context context) {
      Point size = getAppUsableScreenSize(context);
      // A square usable area counts as not portrait.
      return size.y > size.x;
   }
}
