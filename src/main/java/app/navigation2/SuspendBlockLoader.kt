/*
 * Holds a composable destination body that picks one of three screens by variant. Each screen
 * mixes route arguments from the back stack entry with a Bundle returned by argsProvider. The
 * provider's result is cast to Bundle, so anything else throws when the content is composed.
 */
package app.navigation2

import android.os.Bundle
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import app.news.ui.UiHelpers
import app.richtext.decodeUri

/**
 * Destination content; [variant] selects the screen and [argsProvider] supplies its extra arguments.
 */
class SuspendBlockLoader(
    val argsProvider: () -> Any?,
    val variant: Int
) {
    val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry ->
        when (variant) {
            0 -> {
                // Variants 0 and 1 call the provider on every recomposition of this content.
                val arguments = argsProvider.invoke() as Bundle
                // The "" default covers both a missing key and a null value.
                val section = arguments.getString("section", "")
                val sectionName = arguments.getString("sectionName", "")
                UiHelpers.CappingDialog(section, sectionName)
            }
            1 -> {
                val arguments = argsProvider.invoke() as Bundle
                // The uri route argument is decoded here before use, unlike in the else branch.
                val uri = entry.arguments?.getString("uri").decodeUri()
                val id = entry.arguments?.getString("id") ?: ""
                val title = arguments.getString("title", "")
                val desc = arguments.getString("desc", "")
                val author = arguments.getString("author", "")
                // A missing photo list becomes empty, so DetailScreen never gets null.
                val photos = arguments.getStringArrayList("photos") ?: arrayListOf()
                UiHelpers.DetailScreen(uri, title, id, desc, author, photos)
            }
            else -> {
                // Keyed on entry, so the provider is read once per back stack entry and not again
                // on recomposition.
                val title = remember(entry) { (argsProvider.invoke() as Bundle).getString("title", "") }
                val uri = entry.arguments?.getString("uri") ?: ""
                val id = entry.arguments?.getString("id") ?: ""
                com.bumptech.glide.f_2.f(id, title, uri)
            }
        }
    }
}
