package model

/** The settings pair AppHelpers.toConfig builds from a [ConfigSource]: [primary] and [secondary]. */
data class Config(val primary: String?, val secondary: String?)
