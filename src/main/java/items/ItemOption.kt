package items

/**
 * One option of a settings choice shown with an image (com.bumptech.glide.e_2.b draws the image of
 * the selected one): its [id] and the [imageUrl] of its picture (null: nothing is drawn).
 */
data class ItemOption(
    val id: String,
    val imageUrl: String?
)
