package news.categories

/**
 * An edition's download state as its cover shows it: ready to download, downloading, downloaded.
 */
enum class NewsPaperState {
    Ready,
    Progress,
    Complete
}
