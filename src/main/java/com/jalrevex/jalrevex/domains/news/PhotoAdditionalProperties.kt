/*
 * Holds photo options; all three have defaults, so any may be omitted.
 */
package com.jalrevex.jalrevex.domains.news

data class PhotoAdditionalProperties(val showTitle: Boolean = false,
                                     val showCaption: Boolean = false,
                                     val watermark: String? = null)
