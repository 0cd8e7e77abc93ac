package com.evsanor.dravino.android.core.utils

import com.evsanor.dravino.android.core.DataStorageHelper
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.core.mylibrary.trx.MyLibraryItemDbAdapter
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.utils.file.FileUtil
import io.reactivex.Maybe
import timber.log.Timber
import java.io.File

/**
 * Keeps the downloaded editions' folders in step with the library: removes folders no library
 * item owns, and moves the items' folders to another storage.
 */
object FilesCleaner {

    /** Deletes the folders in the data storage that belong to no item of the library. */
    @JvmStatic
    fun cleanFiles() {
        val dataDir = DataStorageHelper.getDataDir(false)
        val folders = dataDir.listFiles { file -> file.isDirectory } ?: return
        val owned = ServiceLocator.getInstance().myLibraryCatalog.items.map { it.getDataDir(false).absolutePath }.toSet()
        for (folder in folders) {
            if (folder.absolutePath !in owned) {
                Timber.i("Removing orphan folder %s", folder.name)
                FileUtil.deleteDirectory(folder)
            }
        }
    }

    /** Deletes the item's folder under the given storage folder. */
    @JvmStatic
    fun removeItemFiles(storageDir: File, item: MyLibraryItem): Boolean =
        FileUtil.deleteDirectory(File(storageDir, item.issueId))

    /**
     * Moves every library item's folder into the given storage folder (null: the default data
     * folder) and records the new place; completes empty when all moved, or with the first error.
     */
    @JvmStatic
    fun moveNewspapersAsync(targetDir: File?): Maybe<Throwable> = Maybe.fromCallable {
        try {
            val targetDir = targetDir ?: DataStorageHelper.getDataDir(true)
            for (item in ServiceLocator.getInstance().myLibraryCatalog.items) {
                val source = item.getDataDir(false)
                val target = File(targetDir, item.issueId)
                if (source.exists() && source.absolutePath != target.absolutePath) {
                    source.copyRecursively(target, overwrite = true)
                    FileUtil.deleteDirectory(source)
                }
                item.baseDir = target
                MyLibraryItemDbAdapter.update(item)
            }
            null
        } catch (e: Exception) {
            e
        }
    }
}
