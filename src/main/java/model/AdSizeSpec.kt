package model

/** One size an ad view asks for: its name from the layout and its width and height in dp. */
data class AdSizeSpec(
    val name: String?,
    val width: Int,
    val height: Int
) {
    /** The size's bid slot id (the name; none for sizes without bidding), as the bid request reads it. */
    val id: String? get() = name
}
