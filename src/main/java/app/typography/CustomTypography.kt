/*
 * Bundles a Material 3 Typography with a wide set of extra named text styles into one immutable
 * value. Only the Material typography must be supplied. Every other style starts as
 * TextStyle.Default, so a caller fills in just the slots it needs. Because it is a data class,
 * Kotlin generates equals, hashCode and copy over every property. A variant theme is therefore
 * built with copy, changing a few styles and keeping the rest unchanged.
 */
package app.typography

import androidx.compose.ui.text.TextStyle
import androidx.compose.material3.Typography

/**
 * materialTypography has no default, so every construction must pass one, for example
 * CustomTypography(materialTypography = Typography()). Any style left out stays TextStyle.Default,
 * whose attributes are unspecified, so text drawn with it gets only Compose's fallback values and
 * not a designed look. To change one slot, call copy, as in copy(titleLarge = style); this returns
 * a new instance with all other styles as they were. Equality compares every property, so two
 * instances that differ in any single style are not equal.
 */
data class CustomTypography(
    val materialTypography: Typography,
    val headLineXLargeOpinion : TextStyle = TextStyle.Default,
    val headLineLarge: TextStyle = TextStyle.Default,
    val headLineLargeOpinion: TextStyle = TextStyle.Default,
    val headLineMediumOpinion: TextStyle = TextStyle.Default,
    val headLineSmallArrevistado: TextStyle = TextStyle.Default,
    val headLineMediumArrevistado: TextStyle = TextStyle.Default,
    val headLineSmallOpinion: TextStyle = TextStyle.Default,
    val headLineXXLarge: TextStyle = TextStyle.Default,
    val headLineXLarge: TextStyle = TextStyle.Default,
    val headLineXLargeArrevistado : TextStyle = TextStyle.Default,
    val headLineXSmall : TextStyle = TextStyle.Default,
    val headLineXSmallOpinion : TextStyle = TextStyle.Default,
    val headLinePubli : TextStyle = TextStyle.Default,
    val headLinePubliMedium : TextStyle = TextStyle.Default,
    val resumeXLarge : TextStyle = TextStyle.Default,
    val resumeLarge : TextStyle = TextStyle.Default,
    val resumeMedium : TextStyle = TextStyle.Default,
    val bodyFirstLarge: TextStyle = TextStyle.Default,
    val bodyFirstLargeMedium: TextStyle = TextStyle.Default,
    val bodyFirstXXLarge: TextStyle = TextStyle.Default,
    val bodyFirstLargeBlack: TextStyle = TextStyle.Default,
    val bodyFirstLargeBold: TextStyle = TextStyle.Default,
    val bodyFirstMediumBold: TextStyle = TextStyle.Default,
    val bodyFirstXLarge: TextStyle = TextStyle.Default,
    val bodyFirstXSmall: TextStyle = TextStyle.Default,
    val bodyFirstXSmallBold: TextStyle = TextStyle.Default,
    val bodyFirstXSmallBlack: TextStyle = TextStyle.Default,
    val bodySecondCaption: TextStyle = TextStyle.Default,
    val bodySecondCaptionHeavy: TextStyle = TextStyle.Default,
    val bodySecondCaptionBold: TextStyle = TextStyle.Default,
    val bodySecondLarge: TextStyle = TextStyle.Default,
    val bodySecondSmall: TextStyle = TextStyle.Default,
    val bodySecondSmallMedium : TextStyle = TextStyle.Default,
    val bodySecondLargeBold: TextStyle = TextStyle.Default,
    val bodySecondLargeMedium:TextStyle = TextStyle.Default,
    val bodySecondMedium : TextStyle = TextStyle.Default,
    val bodySecondMediumBold : TextStyle = TextStyle.Default,
    val bodySecondSmallBold : TextStyle = TextStyle.Default,
    val bodySecondXSmall: TextStyle = TextStyle.Default,
    val bodySecondXSmallMedium: TextStyle = TextStyle.Default,
    val bodySecondXSmallBold: TextStyle = TextStyle.Default,
    val bodySecondXSmallHeavy: TextStyle = TextStyle.Default,
    val bodySecondXXSmallMedium: TextStyle = TextStyle.Default,
    val bodySecondXXSmallBold: TextStyle = TextStyle.Default,
    val bodySecondNumberXXL: TextStyle = TextStyle.Default,
    val bodySecondNumberL: TextStyle = TextStyle.Default,
    val docTitle: TextStyle = TextStyle.Default,
    val titleSmall: TextStyle = TextStyle.Default,
    val titleLarge: TextStyle = TextStyle.Default,
    val titleXxs: TextStyle = TextStyle.Default,
    val title3xs: TextStyle = TextStyle.Default,
    val linkXSmall: TextStyle = TextStyle.Default,
)
