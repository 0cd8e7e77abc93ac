/*
 * Declares DownloadResponse streams for home and full downloads, plus a way to cancel them.
 */
package com.jalrevex.jalrevex.data

import com.jalrevex.jalrevex.domains.DownloadResponse

import io.reactivex.Observable

interface DownloadRepository {
    fun downloadHome(): Observable<DownloadResponse>
    fun downloadAll(): Observable<DownloadResponse>
    fun cancelDownloads()
}
