/*
 * Shows KeyValue items as image cards: rows are inflated from image_les_layout, checked for their
 * required children and wrapped in a CardHolder, and binding loads the item's key into the image
 * through Coil, with the value as content description. The diff callback is supplied by the
 * caller.
 */
package app.feed.adapter

import android.view.ViewGroup
import android.view.LayoutInflater
import coil.request.ImageRequest
import android.view.View
import androidx.viewbinding.ViewBindings
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jalrevex.jalrevex.R
import app.holder2.CardHolder
import app.ui.loader.LoaderBinding
import app.team.KeyValue
import coil.Coil

class ImageListAdapter(diffCallback: DiffUtil.ItemCallback<Any>) :
    ListAdapter<Any, RecyclerView.ViewHolder>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.image_les_layout, parent, false)
        // missingId always holds the id being looked up next, so the exception names the first
        // absent child; for example, a layout with clContainer but no ivSrc reports ivSrc.
        // clContainer is only checked for and is not kept in the binding.
        var missingId = R.id.clContainer
        if ((ViewBindings.findChildViewById<View>(view, R.id.clContainer) as ConstraintLayout?) != null) {
            missingId = R.id.ivSrc
            val imageView = ViewBindings.findChildViewById<View>(view, R.id.ivSrc) as AppCompatImageView?
            if (imageView != null) {
                val cardView = view as CardView
                return CardHolder(LoaderBinding(1, imageView, cardView))
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? CardHolder)?.let {
            (currentList[position] as KeyValue).apply {
                // A null key loads nothing and clears the image view, cancelling any pending load.
                // The content description is still set either way.
                key.let { imageUrl ->
                    val imageView = it.binding.childView as AppCompatImageView
                    // Loading is asynchronous: enqueue returns at once and Coil sets the drawable
                    // on the target view when the request finishes.
                    val imageLoader = Coil.imageLoader(imageView.context)
                    val request = ImageRequest.Builder(imageView.context)
                    request.data(imageUrl)
                    request.target(imageView)
                    imageLoader.enqueue(request.build())
                }
                (it.binding.childView as AppCompatImageView).contentDescription = value
            }
        }
    }
}
