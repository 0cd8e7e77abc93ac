package app.ui.config2

import app.home4.NavigateAction
import app.notifications.LambdaDispatcher
import les.mapping.EditionType

/**
 * How a live-event (LES) view draws its cards: the brand, language, fonts and colour palette, and
 * the dimension, drawable and string resources its holders apply. The LES view fills one in from
 * its attributes and view config; 0 means no resource.
 */
class ThemeStyle {
    var headerType: EditionType = EditionType.GENERIC
    var environment: Environment = Environment.ES
    var fonts: FontViewConfig? = null
    var palette: ColorPalette = ColorPalette.GENERIC

    var titleTextSize: Int = 0
    var headerTitleTextSize: Int = 0
    var highlightBackground: Int = 0
    var scoreboardBorder: Int = 0
    var rippleEffect: Int = 0
    var respondBackground: Int = 0
    var cornerRadius: Int = 0
    var respondCornerRadius: Int = 0
    var respondCornerRadiusCardAnswer: Int = 0
    var respondCornerRadiusLogo: Int = 0
    var titleMargin: Int = 0
    var cardMargin: Int = 0
    var cardElevation: Int = 0
    var headerBackground: Int = 0

    var audioPlayerText: Int = 0
    var answersText: Int = 0
    var askerText: Int = 0
    var statsHeaderTitle: Int = 0
    var compareHeaderTitle: Int = 0
    var leadersHeaderTitle: Int = 0
    var lastResultsHeaderTitle: Int = 0
    var lastResultsWinner: Int = 0
    var lastResultsLoser: Int = 0
    var lastResultsTie: Int = 0

    var newsAction: NavigateAction? = null
    var videoAction: LambdaDispatcher? = null
    var extraAction: Any? = null
    var youtubeAction: NavigateAction? = null
}
