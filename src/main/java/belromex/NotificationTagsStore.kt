package belromex

import image.request.LanguageProvider

/**
 * The tags stored per edition in the app's config preferences ("EP-configPrefs"): the home screen
 * and the notification settings read them through [preferences]. The view-model graph builds one
 * for each view model that reads them.
 */
class NotificationTagsStore(@JvmField val preferences: LanguageProvider)
