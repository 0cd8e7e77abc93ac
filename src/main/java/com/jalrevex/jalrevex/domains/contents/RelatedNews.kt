/*
 * Holds one related article as an immutable value. Its link, title and location must be non-null,
 * while author and photos may be null.
 */
package com.jalrevex.jalrevex.domains.contents

import com.jalrevex.jalrevex.domains.medias.PhotoRelated

class RelatedNews(
    val link: String,
    val title: String,
    val author: String?,
    val location: String,
    val photos: PhotoRelated?
)
