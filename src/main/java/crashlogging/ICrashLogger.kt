package crashlogging

/** The crash logger a repository is built with (LesRepository); its callers name no member. */
interface ICrashLogger
