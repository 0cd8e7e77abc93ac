/*
 * Reports a failure to fetch remote configs by passing the stored detail to CommonUtils.logError.
 */
package firebase.sessions

import app.di.CommonUtils

internal class FetchErrorLogger(
    private val errorDetail: String?
) {
    fun log() {
        CommonUtils.logError(
            "Error failed to fetch the remote configs: ",
            errorDetail,
            "FirebaseSessions"
        )
    }
}
