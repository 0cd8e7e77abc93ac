// Stand-in for Cloud Storage for Firebase's object reference (com.google.firebase:firebase-storage, not served): a path in the bucket; with no storage service here, asking for its download URL fails.
package com.google.firebase.storage

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class StorageReference internal constructor(val path: String) {
    /** The reference [pathString] below this one ("a" and "b/c" give "a/b/c"). */
    fun child(pathString: String): StorageReference =
        StorageReference(if (path.isEmpty()) pathString.trim('/') else path + "/" + pathString.trim('/'))

    /** The object's download URL: a failed task, as no storage service is reachable. */
    val downloadUrl: Task<Uri>
        get() = Tasks.forException(IllegalStateException("Object does not exist at location: /$path"))

    /** Downloads the object into [destination]: a failed task, as no storage service is reachable. */
    fun getFile(destination: java.io.File): Task<Any?> =
        Tasks.forException(IllegalStateException("Object does not exist at location: /$path"))
}
