package appearance

/** The composition's appearance: whether the dark theme is in use. */
data class Appearance(val isDarkTheme: Boolean)
