/*
 * Draws the article style preview as the content of a container scope.
 */
package app.detail

import androidx.compose.runtime.Composable
import app.news.ui.ArticleStylePreview
import z.ContainerScope

object FadingContainerRenderer {
    @Composable
    operator fun ContainerScope.invoke() {
        ArticleStylePreview()
    }
}
