/*
 * Chooses which publications apply: the main one, all of them, or one by cid, with Gson coding
 * done by CidFilterCodec.
 */
package com.evsanor.dravino.android.publications.model

import com.google.gson.annotations.JsonAdapter

@JsonAdapter(CidFilterCodec::class)
sealed class CidFilter {
    object Main : CidFilter()

    data class Cid(val cid: String) : CidFilter()

    object All : CidFilter()

    /**
     * Returns null unless this is a Cid.
     */
    fun asCid() = this as? Cid
}
