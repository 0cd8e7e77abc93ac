package news.categories

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * imgSrc and state are Compose state, so assigning them recomposes readers. imgSrc starts null.
 */
data class NewsPaperViewEntity(
    val imgRef : String,
    val name: String,
    val analyticsName: String,
    val label : String?,
    val largeGroup : Boolean,
    val date : String?,
    val largeItem : Boolean,
    val imgSrc : MutableState<Any?> = mutableStateOf(null),
    val state : MutableState<NewsPaperState?>,
    @JvmField val onEvent : (NewsPaperViewEntity, ItemSelection) -> Unit
) {
    /** The edition's id: its image reference (GUESS), as the card list's keys ("id-name") use it. */
    val id: String get() = imgRef
}
