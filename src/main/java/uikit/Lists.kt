/*
 * Callers pass the compiled calling convention: a composer, a changed mask and a defaults bitmask.
 * The body runs through ComposeCall.call with that composer. An argument is used only when its
 * defaults bit is clear and it is non-null; otherwise LazyColumn's own default takes its place.
 */
package uikit

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import compose.bridge.ComposeCall

object Lists {
    /**
     * LazyColumn in compiled form, top to bottom (never reversed). Bit i of [defaults] leaves
     * parameter i out: 0 modifier, 1 state, 2 contentPadding, 4 verticalArrangement,
     * 5 horizontalAlignment, 6 flingBehavior, 7 userScrollEnabled (then true).
     */
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun lazyColumn(
        modifier: Modifier?, state: LazyListState?, contentPadding: PaddingValues?, verticalArrangement: Arrangement.Vertical?,
        horizontalAlignment: Alignment.Horizontal?, flingBehavior: FlingBehavior?, userScrollEnabled: Boolean,
        content: Function1<*, *>, composer: Composer, changed: Int, defaults: Int
    ) = ComposeCall.call(composer) {
        // Given means that bit of defaults is clear. For example, defaults 129 (bits 0 and 7)
        // drops modifier and userScrollEnabled, so Modifier and true are used.
        fun given(bit: Int) = (defaults and (1 shl bit)) == 0
        // No bit is read for reverseLayout, so LazyColumn keeps its default there. content is cast
        // to a LazyListScope receiver lambda with no check beyond being a Function1.
        LazyColumn(
            modifier = if (given(0) && modifier != null) modifier else Modifier,
            state = if (given(1) && state != null) state else rememberLazyListState(),
            contentPadding = if (given(2) && contentPadding != null) contentPadding else PaddingValues(0.dp),
            verticalArrangement = if (given(4) && verticalArrangement != null) verticalArrangement else Arrangement.Top,
            horizontalAlignment = if (given(5) && horizontalAlignment != null) horizontalAlignment else Alignment.Start,
            flingBehavior = if (given(6) && flingBehavior != null) flingBehavior else ScrollableDefaults.flingBehavior(),
            userScrollEnabled = if (given(7)) userScrollEnabled else true,
            content = content as LazyListScope.() -> Unit
        )
    }
}
