package app.express

import app.errorreporting.ErrorReporter2
import app.remoteconfig2.RemoteConfigManager

/**
 * The express screens' repository. Its cards come from the remote config (the carousel's head and
 * tail, the sponsorships); [sourceRepository] holds that config and the error reporter a bad
 * config is logged to.
 */
class ExpressRepository(val sourceRepository: Source) {

    /** The remote config and the error reporter the express content is read with. */
    class Source(val remoteConfig: RemoteConfigManager, val errorReporter: ErrorReporter2)
}
