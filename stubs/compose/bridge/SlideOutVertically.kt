// Bridge for androidx.compose.animation.slideOutVertically(targetOffsetY) with its default animationSpec (Java cannot reach the default spring).
package compose.bridge

import androidx.compose.animation.ExitTransition

fun slideOutVertically(targetOffsetY: (Int) -> Int): ExitTransition = androidx.compose.animation.slideOutVertically(targetOffsetY = targetOffsetY)
