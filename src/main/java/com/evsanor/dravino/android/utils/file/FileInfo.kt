/*
 * Records a file's lowercased absolute path, length and modification time. checkFile accepts a
 * file only if it exists, is a non-empty regular file and matches all three, comparing the path
 * without regard to case.
 */
package com.evsanor.dravino.android.utils.file

import java.io.File
import java.util.Locale

class FileInfo(file: File) {
    private val path = file.absolutePath.lowercase(Locale.getDefault())
    private val fileLength = file.length()
    private val lastModified = file.lastModified()

    fun checkFile(file: File) =
        file.exists() &&
            file.length() > 0 &&
            file.isFile &&
            file.length() == fileLength &&
            file.lastModified() == lastModified &&
            file.absolutePath.equals(path, true)

}
