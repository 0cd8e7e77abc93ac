package com.jalrevex.jalrevex.data.config

/**
 * Singleton that saves the version name and code.
 */
object VersionConfig {
    internal var CODE: Int = 0
    internal var NAME: String = ""
    /**
     * Both values keep their defaults until init runs; later calls overwrite both.
     */
    fun init(name: String, code: Int) {
        NAME = name; CODE = code
    }
}
