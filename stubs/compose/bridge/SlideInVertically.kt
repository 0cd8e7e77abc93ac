// Bridge for androidx.compose.animation.slideInVertically(initialOffsetY) with its default animationSpec (Java cannot reach the default spring).
package compose.bridge

import androidx.compose.animation.EnterTransition

fun slideInVertically(initialOffsetY: (Int) -> Int): EnterTransition = androidx.compose.animation.slideInVertically(initialOffsetY = initialOffsetY)
