/*
 * Names three radio data kinds: issue, home feed and single article.
 */
package com.evsanor.dravino.android.radio.model

enum class RadioDataType {
    ISSUE,
    HOME_FEED,
    SINGLE_ARTICLE
}
