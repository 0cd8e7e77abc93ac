package com.evsanor.dravino.android.reading.nativeflow.flows

import com.evsanor.dravino.android.reading.nativeflow.FlowMode

/**
 * What a flow screen tells the flow router: the kind of feed it shows.
 */
interface FlowFragmentContract {
    var mode: FlowMode
}
