package model

/**
 * A pair of settings as read (AppHelpers.toConfig turns it into a [Config]): the [primary] and
 * the [secondary] value. GUESS: text values; nothing in the tree builds one.
 */
data class ConfigSource(val primary: String?, val secondary: String?)
