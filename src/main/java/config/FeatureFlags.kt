package config

/**
 * Build-time switches of the second generation's views: [useMarcinFont] picks the Marcin cuts for
 * the tab titles (EpTabLayout), else Figtree.
 */
object FeatureFlags {
    const val useMarcinFont = true
}
