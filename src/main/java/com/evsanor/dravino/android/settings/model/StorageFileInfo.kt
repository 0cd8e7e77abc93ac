/*
 * Describes a storage location by a file, a base file, a title and a system-disk flag.
 */
package com.evsanor.dravino.android.settings.model

import java.io.File

data class StorageFileInfo(var file: File, var baseFile: File, var title: String) {

    var systemDisk: Boolean = false

    companion object {
        /**
         * Two files count as the same directory when either absolute path contains the other, so
         * /storage/x and /storage/x/y match.
         */
        private fun sameDirectory(file1: File, file2: File): Boolean {
            return file1 == file2 || file1.absolutePath.contains(file2.absolutePath) || file2.absolutePath.contains(file1.absolutePath)
        }
    }

    /**
     * Equality holds when any pairing of file and base file overlaps under sameDirectory, and the
     * title and flag play no part.
     */
    override fun equals(other: Any?): Boolean {
        if (super.equals(other)) {
            return true
        }
        // A null other ends here with false.
        val info = other as StorageFileInfo? ?: return false

        return sameDirectory(file, info.file)
                || sameDirectory(baseFile, info.baseFile)
                || sameDirectory(file, info.baseFile)
                || sameDirectory(baseFile, info.file)
    }

    override fun hashCode(): Int {
        var result = file.hashCode()
        result = 31 * result + baseFile.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + systemDisk.hashCode()
        return result
    }
}
