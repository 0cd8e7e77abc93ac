/*
 * Resolves a thumbnail id to a download URL from the default Firebase Storage bucket, suspending
 * until the lookup finishes.
 */
package app.thumbnails

import android.net.Uri
import com.google.firebase.storage.FirebaseStorage
import kotlinx.coroutines.tasks.await

object ThumbnailLoader {

    val storage by lazy { FirebaseStorage.getInstance() }

    suspend fun fetchThumbnailUrl(id: String): Uri {
        val path = "Dravino/miniatura/$id"
        val storageRef = storage.reference.child(path)
        return storageRef.downloadUrl.await()
    }
}
