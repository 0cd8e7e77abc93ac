package com.jalrevex.jalrevex.domains.contents

/** An author of a piece of content: ids, profile url, display name and photo. */
data class Authors(
    val id: String?,
    val url: String?,
    val name: String?,
    val image: String?,
    val externalId: String?,
)
