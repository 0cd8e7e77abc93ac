package app.callbacks3

import image.request.LanguageProvider

/**
 * The app's config preferences, as SplashViewModel reads them to record the launch time.
 */
class ConfigHolder(val config: LanguageProvider)
