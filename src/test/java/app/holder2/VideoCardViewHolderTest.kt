/*
 * Checks that VideoCardViewHolder.bind removes the preview image when the new VideoCardModel has
 * no image, so a reused view does not go on showing the picture of its earlier item. The preview
 * starts with a drawable, and after the bind it must have none.
 */
package app.holder2

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.live.VideoCardModel
import app.ui.binding.QuoteItemBinding
import com.nordetor.les.presentation.customviews.AuthorHeader
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A recycled video card shows no preview of its earlier item when the new item has no image. */
@RunWith(RobolectricTestRunner::class)
class VideoCardViewHolderTest {

    @Test
    fun bindingAnItemWithoutImageClearsThePreview() {
        val context: Context = RuntimeEnvironment.getApplication()
        val preview = AppCompatImageView(context)
        // The preview starts with a drawable so that its removal can be seen afterwards.
        preview.setImageDrawable(ColorDrawable(Color.RED))
        // The preview is the fifth view of the binding, and the trailing 2 is passed as it is.
        val binding = QuoteItemBinding(CardView(context), AuthorHeader(context), ConstraintLayout(context),
            AppCompatImageView(context), preview, TextView(context), TextView(context), TextView(context), 2)

        // The model's one null field is the missing image that bind must turn into an empty
        // preview, and bind's second argument is null as well.
        VideoCardViewHolder(binding).bind(VideoCardModel("2", "", "Title", "Text", null, "", "", "", false), null)

        assertNull(preview.drawable)
    }
}
