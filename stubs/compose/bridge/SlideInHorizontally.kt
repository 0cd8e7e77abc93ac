// Bridge for androidx.compose.animation.slideInHorizontally(initialOffsetX) with its default animationSpec (Java cannot reach the default spring).
package compose.bridge

import androidx.compose.animation.EnterTransition

fun slideInHorizontally(initialOffsetX: (Int) -> Int): EnterTransition = androidx.compose.animation.slideInHorizontally(initialOffsetX = initialOffsetX)
