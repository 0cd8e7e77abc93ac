package app.network

import app.api.AudioApi
import app.errorreporting.ErrorReporter2

/**
 * The audio service's client (media details and text-to-speech references) that
 * MediaTtsRepository runs its calls on; failures go to the crash logger.
 */
class ApiClient(val api: AudioApi, val crashLogger: ErrorReporter2) : ApiCallHelper(crashLogger, true)
