package typography

import image.request.LanguageProvider

/**
 * Publishes the stored text size; the settings hold the "textSize" preference.
 */
class TextSizeController(@JvmField val settings: LanguageProvider)
