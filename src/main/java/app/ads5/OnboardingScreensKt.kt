/*
 * Builds the onboarding UI in Compose: a slogan column, a news card, and a full-screen onboarding
 * page with a looping Lottie animation and a start button. The screen gets its view model from
 * Hilt, logs a page view on every resume, and hands navigation to the view model when the button
 * is tapped. The file also checks whether Play services can update the security provider. That
 * check caches two class-presence results in top-level nullable flags, so later calls skip the
 * class lookups. A small helper wraps a whole bitmap in a painter.
 */
@file:JvmName("OnboardingScreensKt")
package app.ads5

import android.app.Application
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import app.compose3.ButtonStyle as AppButtonStyle
import byline.AuthorLine
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.jalrevex.jalrevex.R
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.security.ProviderInstaller
import dimens.Dimens
import app.ui.subscription.HorizontalSeparator as SmallDivider
import news.view.entity.EpNewsCardViewEntity
import headline.HeadlineText
import animation.Insets2
import labels.SectionLabel
import app.ui6.safeClickable as clickableCard
import provider.ProviderInstallResult
import spacing.headlineTopPadding
import texts.LeadText
import app.ui.appearance.VideoThumbnail
import app.adapter.appColors
import app.adapter.appTextStyles
import app.adapter.appTypography
import app.onboarding.OnboardingViewModel as ScreenViewModel
import androidx.hilt.navigation.compose.hiltViewModel

/**
 * Null until checkPlayServicesStatus first runs; after that it holds the combined result of both
 * class lookups, and later calls reuse it without probing again.
 */
var playServicesAvailable: Boolean? = null

/** Null until the first check; whether Play services' classes are on the class path. */
var gmsPresent: Boolean? = null

/**
 * Draws the caller's content first, above the two fixed slogan texts, which are centered and
 * stretched to full width.
 */
@Composable
fun onboardingSlogans(modifier: Modifier = Modifier, content: @Composable () -> Unit = {}) {

    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        content()
        Text(
            text = stringResource(R.string.everything_here),
            color = appColors().textPrimary,
            style = appTypography().body,
            modifier = Modifier.fillMaxWidth().padding(top = Dimens.headerPadding)
        )
        Text(
            text = stringResource(R.string.watch_videos),
            color = appColors().textPrimary,
            style = appTextStyles().label,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimens.regularPadding)
        )
    }
}

/**
 * Renders the card's fields in a fixed order: kicker, video, tag, headline, author, lead, then the
 * divider. An optional field is drawn only when it is non-null and non-blank, so a field holding
 * only spaces leaves no gap. Every inner top padding goes through policies.scale. Only the first
 * card uses the larger top padding. Tapping anywhere on the card passes the whole entity to
 * onItemSelect.
 */
@Composable
fun newsCardItem(
    epNewsCardViewEntity: EpNewsCardViewEntity,
    useSignoutButton: Boolean,
    itemModifier: Modifier = Modifier,
    first: Boolean = false,
    last: Boolean = false,
    policies: Insets2 = Insets2(),
    onItemSelect: (EpNewsCardViewEntity) -> Unit,
    onVideoPlay: (EpNewsCardViewEntity) -> Unit
) {
    Column(
        modifier = itemModifier
            .padding(top = if (first) Dimens.firstItemTopPadding else Dimens.regularPadding)
            .background(appColors().cardBackground, RectangleShape)
            .clickableCard(onClick = { onItemSelect(epNewsCardViewEntity) }),
        horizontalAlignment = Alignment.CenterHorizontally,
        content = {

            val kicker = epNewsCardViewEntity.kicker
            kicker?.takeIf { it.isNotBlank() }?.run {
                // The kicker text is always shown in upper case, whatever case the entity stores.
                SectionLabel(this.uppercase(), modifier = Modifier.padding(policies.scale(Dimens.kickerPadding)))
            }
            epNewsCardViewEntity.videoUrl?.takeIf { it.isNotBlank() }?.run {
                // The video thumbnail has its own click handler, which calls onVideoPlay. The rest
                // of the card still calls onItemSelect.
                VideoThumbnail(
                    epNewsCardViewEntity,
                    last,
                    Modifier.padding(top = policies.scale(Dimens.videoTopPadding)),
                    onClick = { onVideoPlay(epNewsCardViewEntity) }
                )
            }
            val style = epNewsCardViewEntity.style
            // The tag only stands in for a missing kicker.
            epNewsCardViewEntity.tag?.takeIf { it.isNotBlank() && kicker.isNullOrBlank() }?.run {
                // For example, kicker " " with tag "Live" shows the tag, because the blank kicker
                // counts as missing. A kicker "Sport" with the same tag hides the tag.
                SectionLabel(
                    this,
                    epNewsCardViewEntity.isTagHighlighted,
                    style.tagEmphasized,
                    Modifier.padding(top = policies.scale(Dimens.textTopPadding))
                )
            }
            epNewsCardViewEntity.headline?.takeIf { it.isNotBlank() }?.run {
                HeadlineText(
                    0,
                    Modifier.padding(top = policies.scale(headlineTopPadding(epNewsCardViewEntity))),
                    style.headlineStyle,
                    this,
                    null,
                    0L
                )
            }
            epNewsCardViewEntity.author?.takeIf { it.isNotBlank() }?.run {
                AuthorLine(
                    this,
                    epNewsCardViewEntity.authorLocation,
                    Modifier.padding(top = policies.scale(Dimens.regularPadding))
                )
            }
            epNewsCardViewEntity.lead?.takeIf { it.isNotBlank() }?.run {
                LeadText(this, Modifier.padding(top = policies.scale(Dimens.textTopPadding)))
            }
            if (!useSignoutButton) {
                SmallDivider(Modifier.padding(top = policies.scale(Dimens.contentPadding)))
            }
        }
    )

}

@Composable
fun onboardingScreen() {


    // The view model is scoped by hiltViewModel to the current navigation entry or activity, so
    // recomposition reuses the same instance.
    val viewModel: ScreenViewModel = hiltViewModel()
    val title = stringResource(R.string.onboarding_games)
    val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.onboarding_tts))
    // Playback loops forever. composition.value stays null until the raw resource has loaded, and
    // until then nothing is drawn.
    val progress = animateLottieCompositionAsState(
        composition.value,
        isPlaying = true,
        iterations = LottieConstants.IterateForever
    )
    // Fires on every ON_RESUME, not just the first. Coming back from the background or from
    // another screen logs the title again.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) { viewModel.analyticsManager.trackPageView(title) }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(Dimens.contentPadding)
            .background(appColors().screenBackground, RectangleShape),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            painterResource(R.drawable.ic_el_pais), contentDescription = null,
            modifier = Modifier
                .padding(start = Dimens.headerPadding, top = Dimens.logoTopPadding)
                .align(Alignment.CenterHorizontally),
            tint = appColors().logoTint
        )
        // weight(1f) gives the animation box all the height left after the logo and the button, so
        // the button stays at the bottom of the column.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(Dimens.animationPadding)
                .weight(1f),
            contentAlignment = Alignment.TopCenter
        ) {

            // The animation is measured against the space left between logo and button.
            SubcomposeLayout { constraints ->
                val placeables = subcompose(Unit) {
                    LottieAnimation(composition = composition.value, progress = { progress.progress })
                }.map { it.measure(constraints) }
                // Reports the full incoming size and places each measured child at the top-left
                // corner. The children are measured with the same constraints, so the animation
                // can be no larger than the box.
                layout(constraints.maxWidth, constraints.maxHeight) {
                    placeables.forEach { it.place(0, 0) }
                }
            }
        }
        val buttonStyle = AppButtonStyle.primary(AppButtonStyle.defaultColors())
        // The label is upper-cased at runtime. Navigation is left to the view model's
        // openHomePage.
        AppButtonStyle.AppButton(
            buttonStyle,
            stringResource(R.string.start_now).uppercase(),
            Modifier.fillMaxWidth(),
            onClick = { viewModel.openHomePage() }
        )
    }

}


/**
 * Returns PROVIDER_ERROR when either Play services class cannot be loaded. Otherwise it tries to
 * install or update the security provider and maps the outcome: success gives PROVIDER_INSTALLED,
 * a repairable failure gives PROVIDER_RECOVERABLE_ERROR, and unavailable Play services give
 * PROVIDER_ERROR.
 */
fun checkPlayServicesStatus(context: Application): ProviderInstallResult {
    val available = playServicesAvailable ?: run {
        // Whether the Play Services classes are on the classpath is cached apart and shared.
        val present = gmsPresent ?: runCatching { Class.forName("com.google.android.gms.common.GoogleApiAvailability") }.isSuccess.also { gmsPresent = it }
        // Without the base class there is no need to probe for ProviderInstaller, so the negative
        // result is cached at once.
        if (!present) {
            false.also { playServicesAvailable = it }
        } else {
            // A ClassNotFoundException only means the security module is absent. It is cached as
            // false rather than passed on to the caller.
            playServicesAvailable = try {
                Class.forName("com.google.android.gms.security.ProviderInstaller")
                true
            } catch (er: ClassNotFoundException) {
                false
            }
            playServicesAvailable
        }
    }
    // The comparison with true also treats a still-null flag as unavailable.
    if (available != true) return ProviderInstallResult.PROVIDER_ERROR
    try {
        // installIfNeeded blocks while it works. Each caught exception is turned into a result
        // code rather than thrown.
        ProviderInstaller.installIfNeeded(context); return ProviderInstallResult.PROVIDER_INSTALLED
    } catch (e: GooglePlayServicesRepairableException) {
        return ProviderInstallResult.PROVIDER_RECOVERABLE_ERROR
    } catch (e: GooglePlayServicesNotAvailableException) {
    }
    // Reached only when GooglePlayServicesNotAvailableException was caught, because every other
    // path has already returned.
    return ProviderInstallResult.PROVIDER_ERROR
}




/**
 * Draws the whole bitmap: the source offset is zero and the source size is the bitmap's own size.
 * A 200×100 bitmap therefore uses the region from (0,0) to (200,100), and the second argument sets
 * the filter quality used when scaling.
 */
fun createPainter(painter: ImageBitmap, density: FilterQuality): BitmapPainter {
    val packed = IntSize(painter.width, painter.height)
    return BitmapPainter(painter, IntOffset.Zero, packed, density)
}
