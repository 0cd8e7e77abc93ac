/*
 * Builds storage picker rows. Entries come from the system data directory, each external files
 * directory with free space and the stored current location. These pass through distinctInfos, and
 * each becomes a CommonListItem whose tag is its StorageFileInfo. A row gets a "free of total"
 * label when both sizes are positive and a selected flag when it equals the current location.
 * Non-system rows also get an enabled flag from space and access checks. A final pass drops later
 * rows whose tag equals an earlier one.
 */
package com.evsanor.dravino.android.settings.ui.fragment.all.helper

import android.content.Context
import collections.distinctInfos
import collections.toMutableArrayList
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.DataStorageHelper
import com.evsanor.dravino.android.settings.model.StorageFileInfo
import com.evsanor.dravino.android.settings.repository.SettingsRepository
import com.evsanor.dravino.android.utils.file.FileUtil
import com.evsanor.dravino.android.view.listview.CommonListItem
import java.io.File

class SettingsStorageHelper(
    private val context: Context,
    private val settingsRepository: SettingsRepository
) {

    fun generateData(): List<CommonListItem> {
        val result = mutableListOf<CommonListItem>()
        // The non-null assertion throws if getDataDir returns null, so no list is built.
        val systemStorage = DataStorageHelper.getDataDir(true)!!
        val storageList = mutableListOf<StorageFileInfo>()
        storageList.add(
            StorageFileInfo(
                systemStorage,
                systemStorage,
                context.getString(R.string.default_storage)
            ).also { it.systemDisk = true }
        )
        val externalFilesDirs = context.getExternalFilesDirs(null)
        if (externalFilesDirs != null) {
            for (file in externalFilesDirs) {
                // Null entries and directories reporting zero available space are left out.
                if (file != null && DataStorageHelper.getAvailableSpaceBytes(file) > 0) {
                    storageList.add(
                        StorageFileInfo(
                            File(file, DataStorageHelper.DATA_DIR_NAME),
                            file,
                            file.absolutePath
                        )
                    )
                }
            }
        }
        val dataDir = settingsRepository.getCurrentStorageEntity()
        // With no stored location the system storage counts as current. Otherwise the stored
        // location is also added as a candidate.
        val currentStorage = if (dataDir != null) {
            val file = StorageFileInfo(
                dataDir,
                dataDir,
                dataDir.absolutePath
            )
            storageList.add(file)
            dataDir
        } else systemStorage

        val storages = storageList.distinctInfos().toMutableArrayList()
        // Selection compares against this new object with ==, so it relies on StorageFileInfo's
        // equals rather than identity.
        val currentStorageInfo = StorageFileInfo(currentStorage, currentStorage, currentStorage.absolutePath)
        storages.forEach {
            val availableSpaceBytes = DataStorageHelper.getAvailableSpaceBytes(it.baseFile)
            val totalSpaceBytes = DataStorageHelper.getTotalSpaceBytes(it.baseFile)
            result.add(
                CommonListItem().also { d ->
                    d.tag = it
                    d.selected = currentStorageInfo == it
                    // When either size is zero or less, counter keeps CommonListItem's default.
                    if (availableSpaceBytes > 0 && totalSpaceBytes > 0) {
                        d.counter = context.getString(
                            R.string.free_of_total,
                            FileUtil.formatBytes(availableSpaceBytes),
                            FileUtil.formatBytes(totalSpaceBytes),
                        )
                    }
                    d.title = it.title
                    // System storage keeps the default enabled state. Others need at least 100 *
                    // 1024 * 1024 = 104,857,600 bytes free and an existing base directory that can
                    // be read and written.
                    if (!it.systemDisk) {
                        d.enabled = availableSpaceBytes >= 100 * 1024 * 1024
                                && it.baseFile.exists()
                                && it.baseFile.canRead() && it.baseFile.canWrite()
                    }
                }
            )
        }
        // Keeps only the first item for each storage
        val objectIdentity = HashSet<Any?>()
        val dataList = mutableListOf<CommonListItem>()
        result.forEach {
            // HashSet.add returns false for a tag equal to one already seen. The first row for
            // each tag is kept, along with its selected and enabled values.
            if (objectIdentity.add(it.tag)) {
                dataList.add(it)
            }
        }
        return dataList
    }

}
