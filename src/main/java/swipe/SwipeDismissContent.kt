/*
 * Draws the delete icon inside a row; the shared Instance avoids creating a new object at each
 * use.
 */
package swipe

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import app.screens.ScreenComponents

class SwipeDismissContent {
    @Composable
	operator fun RowScope.invoke() {
        ScreenComponents.ShowDeleteIcon()
    }

    companion object {
        val Instance = SwipeDismissContent()
    }
}
