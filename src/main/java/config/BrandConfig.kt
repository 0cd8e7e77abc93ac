package config

/**
 * Build-time brand of the second generation's app: the main brand's download notification carries
 * its own icon, another brand's the other one (DownloaderService).
 */
object BrandConfig {
    const val IS_MAIN_BRAND = true
}
