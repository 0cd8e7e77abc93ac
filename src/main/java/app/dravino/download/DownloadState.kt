package app.dravino.download

/**
 * Where an edition opened through PdfLauncher stands: waiting, downloading, or on the device.
 */
enum class DownloadState {
    PENDING,
    PROGRESS,
    DOWNLOADED
}
