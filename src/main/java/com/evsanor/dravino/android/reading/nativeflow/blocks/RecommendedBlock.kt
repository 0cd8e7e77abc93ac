/*
 * Builds a recommended flow block from JSON, reading its token and an onboarding status that is
 * clamped to a known enum value.
 */
package com.evsanor.dravino.android.reading.nativeflow.blocks

import com.google.gson.JsonObject
import com.evsanor.dravino.android.utils.json.JsonHelper

class RecommendedBlock(json: JsonObject) : FlowBlock {
    enum class Status {
        NotCompleted,
        Completed,
        Canceled
    }

    /**
     * Mutable, so the status set in init can be changed later.
     */
    var status = Status.NotCompleted

    private var _token: String? = null

    override val type: Int
        get() = FlowBlock.TYPE_RECOMMENDED

    override val itemId: Long
        get() = hashCode().toLong()

    override val token: String?
        get() = _token

    init {
        // Read before status, from the top-level "token" key.
        _token = JsonHelper.getAsString(json, "token")
        status = JsonHelper.getAsInt(json, "data.onboardingStatus")
            .let {
                // Any value outside 0..2, e.g. -1 or 5, becomes ordinal 0 (NotCompleted) before it
                // indexes values().
                if (it < 0 || it > Status.values().size - 1) Status.NotCompleted.ordinal else it
            }
            .let { Status.values()[it] }
    }
}
