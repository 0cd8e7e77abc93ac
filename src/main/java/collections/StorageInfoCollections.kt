package collections

import com.evsanor.dravino.android.settings.model.StorageFileInfo

/**
 * The storage entries without those naming a directory already listed (StorageFileInfo's equals:
 * one path contains the other); the first entry of each directory stays, in order.
 */
fun List<StorageFileInfo>.distinctInfos(): List<StorageFileInfo> {
    val result = ArrayList<StorageFileInfo>()
    for (info in this) {
        if (result.none { it == info }) {
            result.add(info)
        }
    }
    return result
}

fun <T> List<T>.toMutableArrayList(): ArrayList<T> = ArrayList(this)
