/*
 * Wraps one API service object for ApiCallHelper, passing the error reporter and a fixed true flag
 * to the superclass constructor. Each constructor takes a different API type and stores it in a
 * single untyped field, so callers cast it back to the type they constructed with.
 */
package app.mappers

import app.api.AuthorApi
import app.api.OEmbedApi
import app.api.ReelsApi
import app.api.ScoreboardApi
import app.api.VideoApi
import app.errorreporting.ErrorReporter2
import app.network.ApiCallHelper
import subscriptions.api.FraudCheckApi

/**
 * Holds one of several API services together with the crash logger used for its calls.
 */
class CrashAwareHolder : ApiCallHelper {

    /**
     * Typed as Any because each of the six constructors stores a different service type.
     */
    val api: Any

    constructor(api: AuthorApi, crashLogger: ErrorReporter2) : super(crashLogger, true) {
        this.api = api
    }

    constructor(api: OEmbedApi, crashLogger: ErrorReporter2) : super(crashLogger, true) {
        this.api = api
    }

    constructor(api: ReelsApi, crashLogger: ErrorReporter2) : super(crashLogger, true) {
        this.api = api
    }

    constructor(api: ScoreboardApi, crashLogger: ErrorReporter2) : super(crashLogger, true) {
        this.api = api
    }

    constructor(api: VideoApi, crashLogger: ErrorReporter2) : super(crashLogger, true) {
        this.api = api
    }

    /**
     * Only code in the same module can build a holder around the fraud check service.
     */
    internal constructor(api: FraudCheckApi, crashLogger: ErrorReporter2) : super(crashLogger, true) {
        this.api = api
    }
}
