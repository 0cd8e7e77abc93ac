/*
 * Draws two search screen pieces: the list of result items, and a tappable uppercase section
 * title. Each computes a bit mask from the caller's changed value and per-argument checks on the
 * composer. When no argument changed, it skips its body. Otherwise it keeps the lambda it builds
 * in a remembered slot, rebuilding it only when the arguments it uses changed. Both end by giving
 * the composer's scope an object holding the same arguments and changed.
 */
@file:JvmName("SearchSections")

package app.search

import app.adapter.AppTheme
import app.callbacks2.ComposableMultiLambda
import app.callbacks2.ContentLambda
import app.category.NewsPaperBusiness
import app.compose3.ChoiceThunk
import app.compose3.DeferredRenderer
import app.screens.NewsVerticalList
import app.screens.clipToShape
import dimens.Dimens
import app.ui6.safeClickable
import java.util.Locale

fun showResults(
    items: List<NewsPaperBusiness>,
    state: h0.a0_2,
    title: String,
    onShowMoreClick: () -> Unit,
    onItemClick: (String) -> Unit,
    composer: b1.m_2,
    changed: Int
) {
    val composerImpl = composer as b1.q_2
    composerImpl.W(241499776)
    // Each argument adds one of two bits by the check's result. With changed 0 and every check
    // false, i is 2|16|128|1024|8192 = 9362.
    val i = changed or (if (composerImpl.h(items)) 4 else 2) or (if (composerImpl.f(state)) 32 else 16) or (if (composerImpl.f(title)) 256 else 128) or (if (composerImpl.h(onShowMoreClick)) 2048 else 1024) or (if (composerImpl.h(onItemClick)) 16384 else 8192)
    // 0x2493 is 9363, so with all checks false 9362 and 9363 xor 9362 is 0 and the body may be
    // skipped. A true items check gives 9364, which masks to 9360 and xors to 2, so the list is
    // drawn.
    if ((i and 0x2493 xor 9362) == 0 && composerImpl.B()) {
        composerImpl.O()
    } else if (items.isNotEmpty()) {
        val modifier = androidx.compose.foundation.layout.d_2.v(
            androidx.compose.foundation.layout.d_2.f(n1.r.Companion, 1.0f), null, 3
        )
        val horizontal = Dimens.spacingLarge
        val vertical = Dimens.spacingSmall
        val contentPadding = g0.c2_2(horizontal, vertical, horizontal, vertical)
        val alignment = n1.b_2.l
        composerImpl.U(-1224400529)
        // state is not among these because ContentLambda does not capture it. A title marked
        // changed gives 256 in the 0x380 field.
        val invalid = composerImpl.h(items) or ((i and 0x380) == 256) or ((i and 0xe000) == 16384) or ((i and 0x1c00) == 2048)
        var remembered = composerImpl.K()
        if (invalid || remembered === b1.l_2.b) {
            val content = ContentLambda(items, title, onItemClick, onShowMoreClick, 11)
            composerImpl.e0(content)
            remembered = content
        }
        composerImpl.p(false)
        // The 0x70 field passes state's own bits on to NewsVerticalList.
        NewsVerticalList(modifier, state, contentPadding, null, alignment, null, false, remembered as Function1<Any?, Unit>, composerImpl, (i and 0x70) or 0x30006, 216)
    }
    val scope = composerImpl.t()
    if (scope != null) {
        scope.d = ComposableMultiLambda(items, state, title, onShowMoreClick, onItemClick, changed)
    }
}

fun showSectionTitle(title: String, onClick: () -> Unit, composer: b1.m_2, changed: Int) {
    val composerImpl = composer as b1.q_2
    composerImpl.W(1528579751)
    val i = (if (composerImpl.f(title)) 4 else 2) or changed or (if (composerImpl.h(onClick)) 32 else 16)
    // With both checks false i is 18, and 18 and 19 xor 18 is 0. A changed title (4) or click (32)
    // makes it nonzero.
    if ((i and 19 xor 18) == 0 && composerImpl.B()) {
        composerImpl.O()
    } else {
        val modifier = clipToShape(
            androidx.compose.foundation.layout.a_2.n(n1.r.Companion, Dimens.spacingSmall, 0.0f, 2),
            m0.f_2.a(Dimens.cornerRadius)
        )
        composerImpl.U(5004770)
        // Only onClick feeds ChoiceThunk, so only its bit forces a new one.
        val invalid = (i and 112) == 32
        var remembered = composerImpl.K()
        if (invalid || remembered === b1.l_2.b) {
            val thunk = ChoiceThunk(21, onClick)
            composerImpl.e0(thunk)
            remembered = thunk
        }
        composerImpl.p(false)
        val clickable = safeClickable(modifier, null, null, false, remembered as () -> Unit, composerImpl, 0, 15)
        val backgroundPalette = AppTheme.backgroundPalette(composerImpl)
        val borderWidth = Dimens.borderWidth
        val outer = androidx.compose.foundation.layout.a_2.l(
            androidx.compose.foundation.a_2.b(clickable, backgroundPalette.c10, m0.f_2.a(borderWidth)),
            Dimens.paddingHorizontal
        )
        val inner = androidx.compose.foundation.a_2.b(outer, AppTheme.backgroundPalette(composerImpl).c90, m0.f_2.a(borderWidth))
        val padded = androidx.compose.foundation.layout.a_2.m(inner, Dimens.paddingTop, Dimens.spacingMedium)
        val aligned = androidx.compose.foundation.layout.d_2.v(padded, n1.b_2.l, 2)
        // Locale.ROOT keeps the uppercasing the same whatever the device language.
        val text = title.uppercase(Locale.ROOT)
        val textStyle = AppTheme.typography(composerImpl).labelStyle
        x0.h8_2.b(text, aligned, AppTheme.backgroundPalette(composerImpl).c10, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, composerImpl, 0, 0, 65528)
    }
    val scope = composerImpl.t()
    if (scope != null) {
        scope.d = DeferredRenderer(title, onClick, changed, 2)
    }
}
