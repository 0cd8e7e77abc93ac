package news.categories

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Entries in subCategories may be null, so readers must handle them.
 */
data class CategoryViewEntity(
    val id : Int,
    val subCategories : List<SubCategory?>,
    val selected : Int
) {
    /** The value picked in the category's selector (Compose state; none at first). */
    val selectedValue: MutableState<String?> = mutableStateOf(null)
}
