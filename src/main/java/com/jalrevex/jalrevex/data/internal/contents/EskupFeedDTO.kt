package com.jalrevex.jalrevex.data.internal.contents

import com.google.gson.annotations.SerializedName

/**
 * One page of an Eskup comment thread as the Eskup api returns it (EskupApi.getEskupComments and
 * the like). threadProfiles holds the profile of each thread of the page, by thread id; the
 * repository reads the number of messages of the first one. Only the members its callers read are
 * here.
 */
data class EskupFeedDTO(
    @SerializedName("perfilesHilos")
    val threadProfiles: Map<String, ThreadProfileDTO>
)
