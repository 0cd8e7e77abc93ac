package model

/** How a DoubleHeaderView shows its section: name, name with icon, or the brand's logo. */
enum class HeaderType {
    DEFAULT,
    ICON,
    BRANDED
}
