/*
 * Shows a comments thread view in a dialog and connects it to the article held by a view model, to
 * authorization navigation and to a comment-count callback. newInstance stores the comment key and
 * mode in the arguments bundle. onAttach then runs injection, which has to set viewModelProvider
 * before initViews first reads the viewModels delegate. An article set on the fragment beforehand
 * is copied into the view model, and the view is loaded from the view model rather than from the
 * field.
 */
package com.evsanor.dravino.android.reading.nativeflow.comments.ui

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.databinding.DialogFragmentCommentsThreadBinding
import com.evsanor.dravino.android.di.FragmentInjection
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.fragment.BaseDialogBindingFragment
import com.evsanor.dravino.android.reading.nativeflow.comments.CommentsThreadView
import com.evsanor.dravino.android.util.getTabletScreenWidth
import com.evsanor.dravino.android.view.utils.applyTopAndBottomWindowInsets

class CommentsThreadDialogFragment :
    BaseDialogBindingFragment<DialogFragmentCommentsThreadBinding>() {

    /**
     * Read lazily from the arguments; null when the arguments are missing or hold no comment.
     */
    private val commentKey: String? by lazy { arguments?.getString(COMMENT_KEY) }
    /**
     * Falls back to false when the arguments are absent.
     */
    private val newspaperMode: Boolean by lazy { arguments?.getBoolean(NEWSPAPER_MODE) ?: false }

    /**
     * The factory lambda runs on first access, so the lateinit viewModelProvider has to be
     * injected by then or the read throws.
     */
    private val viewModel by viewModels<CommentsThreadDialogViewModel> { viewModelProvider }

    /**
     * Optional; count updates are dropped when no listener is set.
     */
    var commentUpdatesCallback: CommentsCountListener? = null

    lateinit var viewModelProvider: ViewModelProvider.Factory

    /**
     * Set by the caller on the instance returned from newInstance, because it is not put into the
     * arguments bundle.
     */
    lateinit var article: Article

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DialogFragmentCommentsThreadBinding
        get() = DialogFragmentCommentsThreadBinding::inflate

    override fun DialogFragmentCommentsThreadBinding.initViews() {
        // The fragment's article overwrites the view model's only when it was set. A recreated
        // fragment leaves the field unset, so the view model keeps the article it already held.
        if (::article.isInitialized)
            viewModel.article = article
        binding.root.applyTopAndBottomWindowInsets()
        binding.commentsView.apply {
            // viewModel.article must be initialized by this point, either just above or from
            // earlier, or the lateinit read throws.
            showArticle(viewModel.currentService, viewModel.article, commentKey)
            setListener(object : CommentsThreadView.Listener {
                override fun dismiss() {
                    this@CommentsThreadDialogFragment.dismiss()
                }

                override fun requestAuthorization() {
                    ServiceLocator.getInstance().navigationController.openAuthorization(
                        requireContext()
                    )
                }

                override fun updateCommentsCount(article: Article) {
                    commentUpdatesCallback?.onCommentsCountUpdated(article)
                }
            })
        }

        // On tablets the view width becomes the tablet screen width, which depends on multi-window
        // mode, minus the configured dimension size for 32.
        if (GlobalConfiguration.isTablet()) {
            binding.commentsView.layoutParams.width = requireContext().getTabletScreenWidth(
                requireActivity().isInMultiWindowMode
            ) - GlobalConfiguration.getDimensionSize(32)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Forwards the result URI, or null when there is no data, without checking requestCode or
        // resultCode.
        binding.commentsView.uploadImage(data?.data)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        FragmentInjection.component?.inject(this)
    }

    companion object {
        private const val COMMENT_KEY = "comment"
        private const val NEWSPAPER_MODE = "newspaper_mode"

        fun newInstance(comment: String?, newspaperMode: Boolean) =
            CommentsThreadDialogFragment().apply {
                arguments = bundleOf(
                    COMMENT_KEY to comment,
                    NEWSPAPER_MODE to newspaperMode
                )
            }
    }

    interface CommentsCountListener {
        fun onCommentsCountUpdated(article: Article)
    }
}
