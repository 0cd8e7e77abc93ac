package storage

import android.net.Uri

object StorageEndpoints {
    /**
     * Cloud Storage's REST endpoint; an https storage URL names its bucket either in this path
     * ("/v0/b/<bucket>/o/<object>") or as a subdomain of its host.
     */
    @JvmField
    val defaultUri: Uri = Uri.parse("https://firebasestorage.googleapis.com/v0")
}
