package app.billing2

import app.content.model2.AccessLevel

/**
 * JvmOverloads lets Java callers leave out trailing defaulted arguments.
 */
data class BlockingFeatureConfig @JvmOverloads constructor(
    val accessType: AccessLevel = AccessLevel.UNDEFINED,
    val isLogged : Boolean = false,
    val title: String = "",
    val subtitle: String = "",
    val button1: String = "",
    val button2: String = "",
    val link: String? = ""
)
