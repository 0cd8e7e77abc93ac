package app.callbacks3

import image.request.LanguageProvider

/**
 * A settings holder over the app's config preferences ("EP-configPrefs"): the view-model graph
 * builds one for each view model that writes those settings (onboarding's intro flag, the
 * settings screen's colour mode).
 */
class LanguageSource(@JvmField val settings: LanguageProvider)
