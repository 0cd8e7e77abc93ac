package repositories

import crashlogging.ICrashLogger

/** Base of the repositories that run API calls; keeps the crash logger it is built with. */
open class BaseRepository(val crashLogger: ICrashLogger)
