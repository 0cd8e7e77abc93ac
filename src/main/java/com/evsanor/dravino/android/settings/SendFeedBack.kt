/*
 * Shows a dialog asking whether to include logs with feedback, then opens an email app. On yes,
 * LogPacker packs a log file on the IO scheduler and uploads it when canUploadLogs allows,
 * otherwise it is kept as an attachment. The result, or any error, reaches sendEmail on the main
 * thread as a Logs value. On no, a text-only email is sent. sendEmail builds the subject and body
 * from GeneralInfo, the activation list and the Logs variant, optionally attaches the file and
 * launches the intent.
 */
package com.evsanor.dravino.android.settings

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.configuration.GeneralInfo
import com.evsanor.dravino.android.core.logger.LogPacker
import com.evsanor.dravino.android.core.net.LogsUploadService
import com.evsanor.dravino.android.di.ServiceLocator
import timber.log.Timber
import io.reactivex.Single
import io.reactivex.internal.observers.ConsumerSingleObserver
import java.io.File
import io.reactivex.disposables.CompositeDisposable

object SendFeedBack {

    fun sendFeedback(context: Context, compositeDisposable: CompositeDisposable? = null) {
        AlertDialog.Builder(context, R.style.Theme_Dravino_Info_Dialog_Alert)
            .setTitle(R.string.more_send_us_feedback)
            .setMessage(R.string.more_send_us_feedback_logs)
            .setPositiveButton(R.string.btn_yes) { di, _ ->
                Toast.makeText(
                    context,
                    context.resources.getString(R.string.gathering_logs),
                    Toast.LENGTH_LONG
                ).show()
                // Pack the logs, upload them when online, otherwise attach them as a file
                val logs =
                    LogPacker.getLogs().flatMap { file: File ->
                        if (canUploadLogs()) {
                            LogsUploadService()
                                .uploadLogs(file)
                                .map<Logs> { url: String -> Logs.Uploaded(url) }
                        } else {
                            Single.just<Logs>(Logs.FileAttachment(file))
                        }
                    }
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                // This observer is also the Disposable. Adding it to the composite lets the caller
                // cancel pending packing or upload; without a composite nothing cancels it.
                val disposable = ConsumerSingleObserver(
                    { result: Logs -> sendEmail(context, result) },
                    { e: Throwable -> sendEmail(context, Logs.LogsException(e)) }
                )
                logs.subscribe(disposable)
                compositeDisposable?.add(disposable)
                di.dismiss()
            }
            .setNegativeButton(R.string.btn_no) { di, _ ->
                sendEmail(context, Logs.TextFeedback)
                di.dismiss()
            }
            .show()
    }

    /**
     * Upload is chosen only when isOfflineAvailable returns false.
     */
    internal fun canUploadLogs(): Boolean =
        !ServiceLocator.getInstance().serviceReachability.isOfflineAvailable()

    private fun sendEmail(context: Context, logs: Logs) {
        val info = ServiceLocator.getInstance().generalInfo
        val email = arrayOf(
            ServiceLocator.getInstance().appConfiguration.settingsOptions.prefFeedbackEmail
        )
        val usersActivations = getUserIdList()
        // The mailto selector limits which apps can resolve the intent to email handlers. The
        // outer ACTION_SEND still carries the extras and attachment.
        val selectorIntent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:")
        }
        with(
            Intent(Intent.ACTION_SEND).apply {
                selector = selectorIntent
                // This flag is required when startActivity is called from a non-Activity context.
                // It replaces any flags already set, and the grant flags are OR-ed in later.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra(Intent.EXTRA_EMAIL, email)
                putExtra(
                    Intent.EXTRA_SUBJECT,
                    getSubject(
                        context,
                        info!!,
                        usersActivations
                    )
                )
                putExtra(
                    Intent.EXTRA_TEXT,
                    getBody(
                        context,
                        info,
                        usersActivations,
                        logs
                    )
                )

                // The file is attached only if it still exists on disk.
                if (logs is Logs.FileAttachment && logs.canAttach()) {
                    try {
                        // The provider authority is the package name. If the file lies outside the
                        // provider's configured paths, getUriForFile throws
                        // IllegalArgumentException, which is logged, and the email goes out
                        // without the attachment.
                        putExtra(
                            Intent.EXTRA_STREAM,
                            FileProvider.getUriForFile(
                                context,
                                info.packageName,
                                logs.file))
                        // These grants let the receiving email app open the content URI.
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    } catch (e: IllegalArgumentException) {
                        Timber.e(e)
                    }
                }
            }
        ) {
            sendEmail(context, this)
        }
    }

    /**
     * The when over the sealed Logs type is exhaustive, so adding a Logs subclass forces a new
     * branch here.
     */
    private fun getBody(
        context: Context,
        info: GeneralInfo,
        usersActivations: List<String>,
        logs: Logs
    ) =
        """
            ${context.getString(R.string.pref_feedback_moto)}
            
            ---
            Technical Log files: ${
                when (logs) {
                    is Logs.LogsException -> logs.throwable.stackTraceToString()
                    is Logs.FileAttachment -> "Logs attached as file"
                    is Logs.Uploaded -> logs.url
                    Logs.TextFeedback -> "Refused to provide logs"
                }
            }
            Model: ${info.systemManufacturer} ${info.systemModel}
            Android Version: ${Build.VERSION.RELEASE}
            Device ID: ${info.deviceId}
            Application version: ${info.packageName} ${info.appVersion}
            Activation: $usersActivations
            ---
        """.trimIndent()

    /**
     * The format arguments are the app name, the version and the activations joined with ", ", for
     * example "A1, 42".
     */
    private fun getSubject(
        context: Context,
        info: GeneralInfo,
        usersActivations: List<String>
    ) = context.getString(
        R.string.pref_feedback_subject,
        context.getString(R.string.app_name),
        info.appVersion,
        usersActivations.joinToString()
    )

    /**
     * Collects one activation string per service and skips services that yield nothing.
     */
    private fun getUserIdList(): List<String> {
        val serviceManager = ServiceLocator.getInstance().serviceManager
        return ArrayList<String>().apply {
            serviceManager.services.forEach {
                var activation = it.activationId
                // If activationId is null or empty, activationNumber is used instead. For example,
                // an id of "" with a number of "42" adds "42", while null for both adds nothing.
                if (TextUtils.isEmpty(activation) && it.activationNumber != null) {
                    activation = it.activationNumber ?: ""
                }
                if (!TextUtils.isEmpty(activation)) {
                    add(activation)
                }
            }
        }
    }

    /**
     * When no installed app can handle the intent, the exception is logged and the user sees a
     * short toast instead of a crash.
     */
    private fun sendEmail(context: Context, intent: Intent) {
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.e(e)
            Toast.makeText(
                context,
                context.getString(R.string.dlg_no_email_client),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * The four outcomes of log gathering that decide the body text and whether a file is attached:
     * declined, uploaded URL, local file or failure.
     */
    sealed class Logs {
        object TextFeedback : Logs()
        class Uploaded(val url: String) : Logs()
        class FileAttachment(val file: File) : Logs() {
            fun canAttach() = file.exists()
        }
        class LogsException(val throwable: Throwable) : Logs()
    }
}
