// Bridge for androidx.compose.animation.slideOutHorizontally(targetOffsetX) with its default animationSpec (Java cannot reach the default spring).
package compose.bridge

import androidx.compose.animation.ExitTransition

fun slideOutHorizontally(targetOffsetX: (Int) -> Int): ExitTransition = androidx.compose.animation.slideOutHorizontally(targetOffsetX = targetOffsetX)
