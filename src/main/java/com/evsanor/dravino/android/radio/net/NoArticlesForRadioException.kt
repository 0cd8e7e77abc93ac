package com.evsanor.dravino.android.radio.net

/**
 * The radio has no articles to play; its Single fails with this instead of delivering an
 * empty radio item.
 */
class NoArticlesForRadioException : Exception("No articles for radio")
