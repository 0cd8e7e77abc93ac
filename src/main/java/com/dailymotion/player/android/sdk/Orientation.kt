/*
 * Closed set of four screen orientations; PlayerParameters picks one as the fullscreen default,
 * Landscape unless set.
 */
package com.dailymotion.player.android.sdk

import com.dailymotion.player.android.sdk.utils.RuntimeAnnotation

@RuntimeAnnotation
sealed class Orientation {
  data object Landscape: Orientation()
  data object Portrait: Orientation()
  data object ReverseLandscape: Orientation()
  data object ReversePortrait: Orientation()
}
