package app.typography

/**
 * The stored "colorMode" values: 0 (also when nothing is stored) follows the system.
 */
enum class ThemeMode(val value: Int) {
    FollowSystem(0),
    Light(1),
    Dark(2);

    companion object {
        /** The mode stored as [value]; an unknown value falls back to FollowSystem. */
        @JvmStatic
        fun of(value: Int): ThemeMode = entries.firstOrNull { it.value == value } ?: FollowSystem
    }
}
