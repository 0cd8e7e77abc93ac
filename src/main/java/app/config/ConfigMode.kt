package app.config

/** Whether a configuration is reset to its default or the current one is kept. */
enum class ConfigMode {
    DEFAULT,
    KEEP
}
