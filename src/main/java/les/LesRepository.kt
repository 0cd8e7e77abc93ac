/*
 * Exposes the messages API as source for LesInfoFetch and passes the crash logger to
 * BaseRepository.
 */
package les

import crashlogging.ICrashLogger
import les.api.LiveEventMessagesApi
import repositories.BaseRepository

class LesRepository constructor(
    val source: LiveEventMessagesApi,
    crashLogger: ICrashLogger,
) : BaseRepository(crashLogger)
