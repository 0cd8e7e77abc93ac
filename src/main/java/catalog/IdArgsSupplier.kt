package catalog

import app.dravino.download.DraviNoState
import app.dravino.download.PdfLauncher
import com.evsanor.sdk.DraviNo
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * App's one-argument callbacks merged into one class; [id] selects the body. 18 is DraviNo.init's
 * onReady: the kit's state becomes Ready, then the work kept for a ready kit runs (the theme set
 * before, the edition asked for before). 19 is its onError: the failure is recorded and the state
 * stays Initializing.
 */
class IdArgsSupplier(@JvmField val id: Int) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when (id) {
            18 -> {
                val draviNo = arg as DraviNo
                PdfLauncher._downloadStates.value = DraviNoState.Ready
                PdfLauncher.onFirstOpen(draviNo)
                PdfLauncher.pendingOpen(draviNo)
            }
            19 -> FirebaseCrashlytics.getInstance().recordException(arg as Throwable)
            else -> throw IllegalStateException("IdArgsSupplier id $id")
        }
    }
}
