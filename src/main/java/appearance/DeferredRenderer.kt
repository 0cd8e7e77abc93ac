package appearance

/**
 * Applies the stored colour mode: the settings hold the "colorMode" preference and the applier
 * sets the night mode from it.
 */
class DeferredRenderer(@JvmField val settings: Any?, @JvmField val themeModeApplier: Any?)
