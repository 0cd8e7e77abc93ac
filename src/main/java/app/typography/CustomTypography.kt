package app.typography

import text.TextStyle2
import theme.AnimationHost

/**
 * Holds every named text style. Only materialTypography has no default, so each construction must
 * supply it; any other style left unset falls back to TextStyle2.defaultStyle rather than failing.
 * As a data class, copy() can override chosen styles by name, and equality compares every field,
 * so two instances differ if any one style differs. New styles should get a default so existing
 * calls keep compiling. Positional arguments and componentN follow declaration order, so inserting
 * or reordering parameters shifts them; add new ones at the end or pass arguments by name.
 */
data class CustomTypography(
    val materialTypography: AnimationHost,
    val headLineXLargeOpinion : TextStyle2 = TextStyle2.defaultStyle,
    val headLineLarge: TextStyle2 = TextStyle2.defaultStyle,
    val headLineLargeOpinion: TextStyle2 = TextStyle2.defaultStyle,
    val headLineMediumOpinion: TextStyle2 = TextStyle2.defaultStyle,
    val headLineSmallArrevistado: TextStyle2 = TextStyle2.defaultStyle,
    val headLineMediumArrevistado: TextStyle2 = TextStyle2.defaultStyle,
    val headLineSmallOpinion: TextStyle2 = TextStyle2.defaultStyle,
    val headLineXXLarge: TextStyle2 = TextStyle2.defaultStyle,
    val headLineXLarge: TextStyle2 = TextStyle2.defaultStyle,
    val headLineXLargeArrevistado : TextStyle2 = TextStyle2.defaultStyle,
    val headLineXSmall : TextStyle2 = TextStyle2.defaultStyle,
    val headLineXSmallOpinion : TextStyle2 = TextStyle2.defaultStyle,
    val headLinePubli : TextStyle2 = TextStyle2.defaultStyle,
    val headLinePubliMedium : TextStyle2 = TextStyle2.defaultStyle,
    val resumeXLarge : TextStyle2 = TextStyle2.defaultStyle,
    val resumeLarge : TextStyle2 = TextStyle2.defaultStyle,
    val resumeMedium : TextStyle2 = TextStyle2.defaultStyle,
    val bodyFirstLarge: TextStyle2 = TextStyle2.defaultStyle,
    val bodyFirstLargeMedium: TextStyle2 = TextStyle2.defaultStyle,
    val bodyFirstXXLarge: TextStyle2 = TextStyle2.defaultStyle,
    val bodyFirstLargeBlack: TextStyle2 = TextStyle2.defaultStyle,
    val bodyFirstLargeBold: TextStyle2 = TextStyle2.defaultStyle,
    val bodyFirstMediumBold: TextStyle2 = TextStyle2.defaultStyle,
    val bodyFirstXLarge: TextStyle2 = TextStyle2.defaultStyle,
    val bodyFirstXSmall: TextStyle2 = TextStyle2.defaultStyle,
    val bodyFirstXSmallBold: TextStyle2 = TextStyle2.defaultStyle,
    val bodyFirstXSmallBlack: TextStyle2 = TextStyle2.defaultStyle,
    val bodySecondCaption: TextStyle2 = TextStyle2.defaultStyle,
    val bodySecondCaptionHeavy: TextStyle2 = TextStyle2.defaultStyle,
    val bodySecondCaptionBold: TextStyle2 = TextStyle2.defaultStyle,
    val bodySecondLarge: TextStyle2 = TextStyle2.defaultStyle,
    val bodySecondSmall: TextStyle2 = TextStyle2.defaultStyle,
    val bodySecondSmallMedium : TextStyle2 = TextStyle2.defaultStyle,
    val bodySecondLargeBold: TextStyle2 = TextStyle2.defaultStyle,
    val bodySecondLargeMedium:TextStyle2 = TextStyle2.defaultStyle,
    val bodySecondMedium : TextStyle2 = TextStyle2.defaultStyle,
    val bodySecondMediumBold : TextStyle2 = TextStyle2.defaultStyle,
    val bodySecondSmallBold : TextStyle2 = TextStyle2.defaultStyle,
    val bodySecondXSmall: TextStyle2 = TextStyle2.defaultStyle,
    val bodySecondXSmallMedium: TextStyle2 = TextStyle2.defaultStyle,
    val bodySecondXSmallBold: TextStyle2 = TextStyle2.defaultStyle,
    val bodySecondXSmallHeavy: TextStyle2 = TextStyle2.defaultStyle,
    val bodySecondXXSmallMedium: TextStyle2 = TextStyle2.defaultStyle,
    val bodySecondXXSmallBold: TextStyle2 = TextStyle2.defaultStyle,
    val bodySecondNumberXXL: TextStyle2 = TextStyle2.defaultStyle,
    val bodySecondNumberL: TextStyle2 = TextStyle2.defaultStyle,
    val docTitle: TextStyle2 = TextStyle2.defaultStyle,
    val titleSmall: TextStyle2 = TextStyle2.defaultStyle,
    val titleLarge: TextStyle2 = TextStyle2.defaultStyle,
    val titleXxs: TextStyle2 = TextStyle2.defaultStyle,
    val title3xs: TextStyle2 = TextStyle2.defaultStyle,
    val linkXSmall: TextStyle2 = TextStyle2.defaultStyle,
)
