package app.typography

/**
 * The stored "colorMode" values: 0 (also when nothing is stored) follows the system.
 */
enum class ThemeMode(val value: Int) {
    FollowSystem(0),
    Light(1),
    Dark(2)
}
