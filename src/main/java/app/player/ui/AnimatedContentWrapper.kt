/*
 * Renders one stored content lambda in the slot shape chosen by wrapperIndex. The shapes are plain
 * content, the same content filled into a styled Box, content given an AnimatedVisibilityScope, or
 * app bar actions given a RowScope. Only the scoped branches read p1.
 */
package app.player.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.screens.containerStyle

/**
 * wrapperIndex never changes, so an instance always takes one branch; content and p1 must have
 * that branch's shape.
 */
class AnimatedContentWrapper(private val content: Any, private val wrapperIndex: Int) {
    @Composable
    operator fun invoke(p1: Any) {
        when (wrapperIndex) {
            0 -> {
                (content as @Composable () -> Unit)()
            }
            1 -> {
                // containerStyle follows fillMaxSize in the chain, so it applies to the full-size
                // box.
                Box(Modifier.fillMaxSize().containerStyle()) {
                    (content as @Composable () -> Unit)()
                }
            }
            2 -> {
                (content as @Composable (AnimatedVisibilityScope) -> Unit)(p1 as AnimatedVisibilityScope)
            }
            3 -> {
                // Actions of a TopAppBar
                (content as @Composable (RowScope) -> Unit)(p1 as RowScope)
            }
            else -> {
                // Actions of a CenterAlignedTopAppBar
                (content as @Composable (RowScope) -> Unit)(p1 as RowScope)
            }
        }
    }
}
