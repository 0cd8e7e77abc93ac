/*
 * Composes one onboarding pager page as a column holding an animation, a centred title and a
 * centred subtitle. The page number indexes three parallel arrays: animation resource, title
 * string and subtitle string. It must therefore be a valid index into each of them. The
 * animation's progress reaches AnimationView through a remembered ProgressProvider.
 */
package app.onboarding2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.d_2
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.adapter.AppTheme
import app.animation2.RawResource
import app.ui.common2.ComposeUiUtils
import app.launch.ProgressProvider
import bitflags.l_2
import app.screens.getStringResource
import app.functional.n_2
import app.ui.subscription.AnimationView
import app.proto.IconContent
import app.context.b_2
import u2.g1_2
import dimens.Dimens
import z2.l0_2

object PagerPageContent {
    @Composable
    operator fun invoke(scope: PagerScope, page: Int) {
        val modifier = Modifier
        val colModifier = d_2.d(modifier, 1.0f)
        val horizontalAlignment = b_2.o
        Column(
            modifier = colModifier,
            verticalArrangement = l_2.c,
            horizontalAlignment = horizontalAlignment
        ) {
            // An out-of-range page throws here, before the animation is composed.
            val rawId = alertPageRawIds[page]
            val rawResource = RawResource(rawId)
            val compositionResult = IconContent.rememberComposition(rawResource)
            val progress = ComposeUiUtils.animateComposition(compositionResult.value)
            val composition = compositionResult.value
            val contentScale = n_2.b
            val animationModifier = d_2.f(a_2.d(modifier, 2.23f), 1.0f)
            // The provider is recreated only when the progress object changes; otherwise
            // AnimationView keeps the same provider across recompositions.
            val progressProvider = remember(progress) {
                ProgressProvider(progress, 2)
            }
            AnimationView(composition, progressProvider, animationModifier, contentScale)

            val titleRes = titleResIds[page]
            val titleText = getStringResource(titleRes)
            val typographyStyle = AppTheme.typography().a
            val titleStyle = g1_2.a(typographyStyle, 0L, 0L,
                l0_2.l, null, null, 0L, 0L, null, null, 16777211)
            val palette = AppTheme.colors()
            val horizontalPadding = Dimens.v
            val topPadding = Dimens.S
            val bottomPadding = Dimens.r
            Text(
                text = titleText,
                modifier = a_2.o(modifier, horizontalPadding, topPadding, horizontalPadding, bottomPadding),
                color = palette.r,
                textAlign = TextAlign.Center,
                style = titleStyle
            )

            val subtitleRes = subtitleResIds[page]
            val subtitleText = getStringResource(subtitleRes)
            val subtitleStyle = AppTheme.textStyles().F
            val subtitlePalette = AppTheme.colors()
            Text(
                text = subtitleText,
                modifier = a_2.p(modifier, horizontalPadding, 0.0f, horizontalPadding, bottomPadding, 2),
                color = subtitlePalette.n,
                textAlign = TextAlign.Center,
                style = subtitleStyle
            )
        }
    }
}
