/*
 * Names the two reading flows whose auto-translation is switched on separately.
 */
package com.evsanor.dravino.android.core.translation

enum class AutoTranslationType {
    TEXT_VIEW,
    ARTICLE_DETAILS
}
