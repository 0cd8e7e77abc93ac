package sources

import app.errorreporting.ErrorReporter2
import app.remoteconfig2.RemoteConfigManager

/**
 * The sources the express content is read from: the remote config that carries the express
 * carousel and sponsorships, and the error reporter a failed read is logged to.
 */
class SourceRepository(
    val remoteConfig: RemoteConfigManager,
    val errorReporter: ErrorReporter2
)
