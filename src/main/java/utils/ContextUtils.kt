package utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent

/** Offers [url] to the apps that share text, with [title] as the subject and the chooser's title. */
fun shareText(context: Context, title: String, url: String) {
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_SUBJECT, title)
        putExtra(Intent.EXTRA_TEXT, url)
    }
    context.startActivity(Intent.createChooser(intent, title))
}

/** The Activity [context] is or wraps (following baseContext links), or null when there is none. */
fun findActivity(context: Context): Activity? {
    var current = context
    while (current is ContextWrapper) {
        if (current is Activity) return current
        current = current.baseContext
    }
    return null
}
