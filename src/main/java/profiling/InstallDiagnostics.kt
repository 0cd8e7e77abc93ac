package profiling

import java.io.Serializable

/** Told the result code of a profile install and, apart, that the profile was compressed. */
interface InstallDiagnostics {
    fun onResultCode(code: Int, serializable: Serializable?)

    fun logDiagnosticCompressed()
}
