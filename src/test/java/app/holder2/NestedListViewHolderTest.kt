/*
 * Checks under Robolectric that NestedListViewHolder.bind sets the stats header's text size from
 * the style's headerTitleTextSize dimension. The binding is built by hand from plain views, and
 * one TextView is kept aside as the header to inspect. The style fills the title and header sizes,
 * the stats title string, the corner radius and the elevation, and the item is empty apart from
 * its id.
 */
package app.holder2

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.live.NestedListItem
import app.ui.binding.CardItemBinding
import app.ui.config2.ThemeStyle
import com.jalrevex.jalrevex.R
import com.nordetor.les.presentation.customviews.AuthorHeader
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The stats card's header text takes the style's header title size. */
@RunWith(RobolectricTestRunner::class)
class NestedListViewHolderTest {

    @Test
    fun statsHeaderUsesTheHeaderTitleSize() {
        val context: Context = RuntimeEnvironment.getApplication()
        val header = TextView(context)
        // The binding's arguments are positional: the kept header must stay in the tenth place, or
        // the assertion would read a view that bind does not style.
        val binding = CardItemBinding(CardView(context), AuthorHeader(context), ConstraintLayout(context), ImageView(context),
            AppCompatImageView(context), AppCompatImageView(context), LinearLayoutCompat(context), RecyclerView(context),
            TextView(context), header, TextView(context))
        val style = ThemeStyle().apply {
            titleTextSize = R.dimen.title_text_size
            headerTitleTextSize = R.dimen.generic_header_title_text_size
            statsHeaderTitle = R.string.generic_stats_header_title_es
            cornerRadius = R.dimen.generic_corner_radius
            cardElevation = R.dimen.card_margin_none
        }

        // The item carries an empty list and empty strings, so only the style is left to decide
        // how the header looks.
        NestedListViewHolder(binding).bind(NestedListItem("1", null, null, emptyList(), "", "", "", false), style)

        // getDimension returns pixels for the test's density, the same unit TextView.textSize
        // reports, so the sizes must match with zero tolerance.
        assertEquals(context.resources.getDimension(R.dimen.generic_header_title_text_size), header.textSize, 0f)
    }
}
