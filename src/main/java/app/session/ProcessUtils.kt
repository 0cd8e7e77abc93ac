/*
 * Collects details about processes running under the app's own user id and picks out the calling
 * process among them. getRunningProcesses turns the ActivityManager list into ProcessDetails and
 * flags the entry whose name matches the application's default process name.
 * getCurrentProcessDetails searches that list by pid. When the pid is absent, it builds a fallback
 * entry whose name comes from a source chosen by SDK version.
 */
package app.session

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import app.process.ProcessNameReader

internal object ProcessUtils {

    val FIRST_KIND = ProcessKind(0)
    val SECOND_KIND = ProcessKind(1)

    fun getCurrentProcessDetails(context: Context): ProcessDetails {
        val pid = Process.myPid()
        val runningProcess = getRunningProcesses(context).find { it.pid == pid }
        // The fallback always sets importance 0 and isDefaultProcess false, whatever name is
        // found; the name becomes an empty string when every source returns null.
        return runningProcess ?: ProcessDetails(
            processName =
                when {
                    Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU -> Process.myProcessName()
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ->
                        Application.getProcessName() ?: ProcessNameReader.getProcessNameByReading() ?: ""
                    else ->
                        ProcessNameReader.getProcessNameByReading() ?: ""
                },
            pid = pid,
            importance = 0,
            isDefaultProcess = false
        )
    }

    private fun getRunningProcessesByUser(context: Context): List<ActivityManager.RunningAppProcessInfo> {
        return (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)
            ?.runningAppProcesses
            .orEmpty()
            .filterNotNull()
            .filter { it.uid == context.applicationInfo.uid }
    }

    fun getRunningProcesses(context: Context): List<ProcessDetails> {
        return getRunningProcessesByUser(context).map { runningProcess ->
            ProcessDetails(
                processName = runningProcess.processName,
                pid = runningProcess.pid,
                importance = runningProcess.importance,
                isDefaultProcess = runningProcess.processName == context.applicationInfo.processName
            )
        }
    }
}
