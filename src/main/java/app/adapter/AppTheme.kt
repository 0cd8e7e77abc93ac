/*
 * Defines the app's single light palette and its text styles. A few private base swatches and base
 * styles are assigned to the many roles of AppColors and AppTypography, and AppTheme plus three
 * composable accessors hand out those two fixed objects. No CompositionLocal or second palette is
 * involved, so every caller gets the same instances wherever it runs. Roles are constructor
 * parameters without defaults, so adding a role means adding a parameter and a value in
 * lightColors or typographyValues, or the file stops compiling.
 */
package app.adapter

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp

/** The app's colours by role; the bg* names are the background palette's steps. */
class AppColors(
    val accent: Color,
    val accentBackground: Color,
    val accentContent: Color,
    val accentPressed: Color,
    val background: Color,
    val backgroundColor: Color,
    val bgNeutral00: Color,
    val bgNeutral00D1: Color,
    val bgNeutral30: Color,
    val bgNeutral40: Color,
    val bgNeutral90: Color,
    val bgNeutral100: Color,
    val bgNeutral100D1: Color,
    val bgPrimary05: Color,
    val bgPrimary90: Color,
    val bgSuscription10: Color,
    val bgSuscriptionDefault: Color,
    val c10: Color,
    val c90: Color,
    val cardBackground: Color,
    val content: Color,
    val contentMuted: Color,
    val contentPrimary: Color,
    val contentSecondary: Color,
    val contentSubtle: Color,
    val cursor: Color,
    val descriptionText: Color,
    val divider: Color,
    val highlight: Color,
    val highlightBackground: Color,
    val icon: Color,
    val iconPrimary: Color,
    val iconTint: Color,
    val imagePlaceholder: Color,
    val indicatorColor: Color,
    val link: Color,
    val linkText: Color,
    val live: Color,
    val logoTint: Color,
    val neutral: Color,
    val neutralAccent: Color,
    val neutralBackground: Color,
    val onImage: Color,
    val primaryBackground: Color,
    val primaryContent: Color,
    val primaryText: Color,
    val reelsBadgeColor: Color,
    val screenBackground: Color,
    val secondaryContent: Color,
    val secondaryPressed: Color,
    val secondaryText: Color,
    val success: Color,
    val surface: Color,
    val surfaceSecondary: Color,
    val text: Color,
    val textPrimary: Color,
    val textSecondary: Color,
    val textTertiary: Color,
    val textTitle: Color,
    val topBarBackground: Color,
) {
    /** Behind the subscription badges (ic_suscription_ep, ic_5d_subscription) before a title: the light subscription tone. */
    val subscriptionIconBackground: Color get() = bgSuscription10
}

/** The app's text styles by role. */
class AppTypography(
    val bannerTitle: TextStyle,
    val body: TextStyle,
    val bodyBold: TextStyle,
    val bodyText: TextStyle,
    val buttonLabel: TextStyle,
    val buttonText: TextStyle,
    val caption: TextStyle,
    val cardOverlayTitle: TextStyle,
    val cardTitle: TextStyle,
    val counter: TextStyle,
    val dateLabel: TextStyle,
    val featuredOverlayTitle: TextStyle,
    val fieldValue: TextStyle,
    val heading: TextStyle,
    val headline: TextStyle,
    val itemCaption: TextStyle,
    val itemTitle: TextStyle,
    val label: TextStyle,
    val labelStyle: TextStyle,
    val largeTitle: TextStyle,
    val link: TextStyle,
    val linkText: TextStyle,
    val listBody: TextStyle,
    val liveTag: TextStyle,
    val overline: TextStyle,
    val quoteAuthor: TextStyle,
    val quoteBody: TextStyle,
    val sectionSubtitle: TextStyle,
    val sectionTitle: TextStyle,
    val selectedTextStyle: TextStyle,
    val smallButtonText: TextStyle,
    val subtitle: TextStyle,
    val timeLabel: TextStyle,
    val timelineTitle: TextStyle,
    val title: TextStyle,
    val titleBold: TextStyle,
    val toolbarTitle: TextStyle,
    val unselectedTextStyle: TextStyle,
)

/**
 * Base swatches, each shared by several roles in lightColors: editing one recolours every role
 * assigned to it, so check those assignments before changing a value.
 */
private val White = Color(0xFFFFFFFF)
private val Black = Color(0xFF000000)
/**
 * Ink carries most foreground roles (content, icons, primary and title text, logoTint) and also
 * bgNeutral100D1.
 */
private val Ink = Color(0xFF111111)
private val Grey74 = Color(0xFF4A4A4A)
/**
 * Grey92 is the secondary foreground: contentSecondary, descriptionText, neutralAccent,
 * secondaryContent, secondaryText and textSecondary.
 */
private val Grey92 = Color(0xFF5C5C5C)
private val Grey120 = Color(0xFF787578)
/**
 * Grey183 feeds bgNeutral30, contentSubtle and neutral.
 */
private val Grey183 = Color(0xFFB7B4B7)
/**
 * Grey239 feeds divider, imagePlaceholder and secondaryPressed.
 */
private val Grey239 = Color(0xFFEFEFEF)
/**
 * Grey245 feeds c10, neutralBackground and surfaceSecondary.
 */
private val Grey245 = Color(0xFFF5F5F5)
private val Grey247 = Color(0xFFF7F7F9)
/**
 * Primary feeds accent, accentBackground, bgPrimary90, cursor, indicatorColor, link and linkText;
 * PrimaryPressed is used only for accentPressed.
 */
private val Primary = Color(0xFF0A3D91)
private val PrimaryPressed = Color(0xFF072B66)
private val Primary05 = Color(0xFFF2F5FA)
private val Subscription = Color(0xFFE8B100)
/**
 * Subscription10 backs bgSuscription10, and through it subscriptionIconBackground, as well as
 * highlightBackground.
 */
private val Subscription10 = Color(0xFFFDF7E6)
/**
 * Live is shared by highlight, live and reelsBadgeColor.
 */
private val Live = Color(0xFFD0021B)
private val Success = Color(0xFF2E7D32)

/**
 * The only AppColors instance here; every colour accessor of AppTheme returns this same object,
 * built once when the file's top-level values are first initialized.
 */
private val lightColors = AppColors(
    accent = Primary,
    accentBackground = Primary,
    accentContent = White,
    accentPressed = PrimaryPressed,
    background = White,
    backgroundColor = White,
    bgNeutral00 = White,
    bgNeutral00D1 = Grey247,
    bgNeutral30 = Grey183,
    bgNeutral40 = Grey120,
    bgNeutral90 = Grey74,
    bgNeutral100 = Black,
    bgNeutral100D1 = Ink,
    bgPrimary05 = Primary05,
    bgPrimary90 = Primary,
    bgSuscription10 = Subscription10,
    bgSuscriptionDefault = Subscription,
    c10 = Grey245,
    c90 = Grey74,
    cardBackground = White,
    content = Ink,
    contentMuted = Grey120,
    contentPrimary = Ink,
    contentSecondary = Grey92,
    contentSubtle = Grey183,
    cursor = Primary,
    descriptionText = Grey92,
    divider = Grey239,
    highlight = Live,
    highlightBackground = Subscription10,
    icon = Ink,
    iconPrimary = Ink,
    iconTint = Ink,
    imagePlaceholder = Grey239,
    indicatorColor = Primary,
    link = Primary,
    linkText = Primary,
    live = Live,
    logoTint = Ink,
    neutral = Grey183,
    neutralAccent = Grey92,
    neutralBackground = Grey245,
    onImage = White,
    primaryBackground = White,
    primaryContent = Ink,
    primaryText = Ink,
    reelsBadgeColor = Live,
    screenBackground = White,
    secondaryContent = Grey92,
    secondaryPressed = Grey239,
    secondaryText = Grey92,
    success = Success,
    surface = White,
    surfaceSecondary = Grey245,
    text = Ink,
    textPrimary = Ink,
    textSecondary = Grey92,
    textTertiary = Grey120,
    textTitle = Ink,
    topBarBackground = White,
)

/**
 * Base styles: roles either share one of these instances or derive a variant with copy, which
 * keeps every field not named in the call.
 */
private val Body = TextStyle(fontSize = 16.sp, lineHeight = 24.sp)
private val Caption = TextStyle(fontSize = 12.sp, lineHeight = 16.sp)
private val Label = TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.Medium)
private val Title = TextStyle(fontSize = 20.sp, lineHeight = 26.sp, fontWeight = FontWeight.Bold)
/**
 * Underlined Label, so 14 sp text on 20 sp lines at medium weight, shared by link and linkText.
 */
private val LinkStyle = Label.copy(textDecoration = TextDecoration.Underline)

/**
 * Several roles hold the very same TextStyle object (body, bodyText, fieldValue, listBody and
 * quoteBody are all Body), while headline and featuredOverlayTitle, or cardTitle, sectionTitle and
 * toolbarTitle, are equal but separately built; titleBold is Title itself, which is already bold.
 */
private val typographyValues = AppTypography(
    bannerTitle = Title,
    body = Body,
    bodyBold = Body.copy(fontWeight = FontWeight.Bold),
    bodyText = Body,
    buttonLabel = Label,
    buttonText = Label,
    caption = Caption,
    cardOverlayTitle = Title,
    cardTitle = TextStyle(fontSize = 18.sp, lineHeight = 24.sp, fontWeight = FontWeight.Bold),
    counter = Caption,
    dateLabel = Caption,
    featuredOverlayTitle = TextStyle(fontSize = 24.sp, lineHeight = 30.sp, fontWeight = FontWeight.Bold),
    fieldValue = Body,
    heading = Title,
    headline = TextStyle(fontSize = 24.sp, lineHeight = 30.sp, fontWeight = FontWeight.Bold),
    itemCaption = Caption,
    itemTitle = TextStyle(fontSize = 16.sp, lineHeight = 22.sp, fontWeight = FontWeight.Bold),
    label = Label,
    labelStyle = Label,
    largeTitle = TextStyle(fontSize = 28.sp, lineHeight = 34.sp, fontWeight = FontWeight.Bold),
    link = LinkStyle,
    linkText = LinkStyle,
    listBody = Body,
    liveTag = Caption.copy(fontWeight = FontWeight.Bold),
    overline = Caption.copy(fontWeight = FontWeight.Bold),
    quoteAuthor = Caption,
    quoteBody = Body,
    sectionSubtitle = Label,
    sectionTitle = TextStyle(fontSize = 18.sp, lineHeight = 24.sp, fontWeight = FontWeight.Bold),
    selectedTextStyle = Label.copy(fontWeight = FontWeight.Bold),
    smallButtonText = Caption.copy(fontWeight = FontWeight.Medium),
    subtitle = Label,
    timeLabel = Caption,
    timelineTitle = Label.copy(fontWeight = FontWeight.Bold),
    title = Title,
    titleBold = Title,
    toolbarTitle = TextStyle(fontSize = 18.sp, lineHeight = 24.sp, fontWeight = FontWeight.Bold),
    unselectedTextStyle = Label,
)

/**
 * The app's design system: one set of colours and one of text styles. The palette names
 * (palette, backgrounds, backgroundPalette) and the text style names (textStyles,
 * secondaryTypography) are the callers' names for the same sets.
 */
object AppTheme {
    // Every property and function of AppTheme returns either lightColors or typographyValues, so
    // all the alias names are interchangeable and identity comparisons between them hold; the
    // getters hand back the stored objects without building anything.
    val colors: AppColors get() = lightColors

    fun colors(): AppColors = lightColors

    val palette: AppColors get() = lightColors

    fun palette(): AppColors = lightColors

    fun backgroundPalette(): AppColors = lightColors

    val backgroundPalette: AppColors get() = lightColors

    val backgrounds: AppColors get() = lightColors

    val typography: AppTypography get() = typographyValues

    fun typography(): AppTypography = typographyValues

    val textStyles: AppTypography get() = typographyValues

    fun textStyles(): AppTypography = typographyValues

    val secondaryTypography: AppTypography get() = typographyValues
}

/**
 * These read no CompositionLocal, so they never cause recomposition on their own and return the
 * same result outside any theme wrapper; appTypography and appTextStyles return the same object.
 */
@Composable
fun appColors(): AppColors = AppTheme.colors

@Composable
fun appTypography(): AppTypography = AppTheme.typography

@Composable
fun appTextStyles(): AppTypography = AppTheme.textStyles
