/*
 * Shows one article inside a fragment by hosting an ArticleDetailsView and reacting to effects
 * from ArticleDetailsViewModel. getInstance keeps the article in a field and its id in the
 * arguments, and onAttach injects the factory and hands both to the view model. onViewCreated then
 * adapts the card layout, builds the detail view and wires a listener that sends navigation
 * through pageController. While the view is resumed it collects view-model effects and maps each
 * one to a view or listener call. onDestroyView tears down the view and the listener in that
 * order.
 */
package com.evsanor.dravino.android.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.di.FragmentInjection
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.reading.nativeflow.ArticleDetailsView
import com.evsanor.dravino.android.reading.nativeflow.ArticleDetailsViewListenerImpl
import com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection
import com.evsanor.dravino.android.reading.nativeflow.views.AnimatedPagePreview
import com.evsanor.dravino.android.reading.nativeflow.views.ArticleToolsBlock
import com.evsanor.dravino.android.view.utils.applyTopAndBottomWindowInsets
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ArticleDetailsFragment : BaseFragment() {

    /**
     * Only getInstance sets this, and it is not kept in the arguments, so a fragment rebuilt by
     * the framework passes null to init and relies on the id alone.
     */
    private var article: Article? = null
    private var articleDetailsViewListener: ArticleDetailsViewListenerImpl? = null
    /**
     * Must be assigned by inject before viewModel is first read, because the viewModels delegate
     * reads this factory on first access.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory
    val viewModel: ArticleDetailsViewModel by viewModels { viewModelProvider }
    private lateinit var articleDetailsView: ArticleDetailsView

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Has to run before the next line, since calling viewModel.init creates the view model
        // through viewModelProvider.
        FragmentInjection.component?.inject(this)
        // The key must match the one written in getInstance, or the id arrives as null.
        viewModel.init(article, arguments?.getString("com.evsanor.dravino.android.ArticleId", null))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedViewState: Bundle?
    ): View {
        return inflater.inflate(R.layout.article_view, container, false)
    }

    override fun onDestroyView() {
        // articleDetailsView is lateinit and is set in onViewCreated, so this assumes that method
        // ran.
        articleDetailsView.destroy()
        articleDetailsViewListener?.destroy()
        // Clearing the reference turns later calls such as onActivityResult into no-ops through
        // the safe calls.
        articleDetailsViewListener = null
        super.onDestroyView()
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        articleDetailsViewListener?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.applyTopAndBottomWindowInsets()

        // When the article is not shown as a popup, the card fills the full width with no side
        // padding, no top or bottom margin and square corners.
        if (!ServiceLocator.getInstance().appConfiguration.oemParams.isPopupArticleView) {
            val leftPadding = view.findViewById<View>(R.id.article_card_view_padding_left)
            val rightPadding = view.findViewById<View>(R.id.article_card_view_padding_right)
            val articleCardView =
                view.findViewById<CardView>(R.id.article_card_view_wrapper)
            leftPadding?.visibility = View.GONE
            rightPadding?.visibility = View.GONE
            articleCardView?.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
            (articleCardView?.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = 0
            (articleCardView?.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin = 0
            articleCardView?.radius = 0f
        }

        articleDetailsView = ArticleDetailsView(
            requireContext(),
            null,
            view.findViewById<Toolbar>(R.id.toolbar),
            view.findViewById(R.id.bottom_toolbar),
            this
        )
        view.findViewById<FrameLayout>(R.id.root_frame_view)
            .addView(articleDetailsView)
        // Posting defers coordinator setup until after onViewCreated returns and the detail view
        // has been added to its parent.
        articleDetailsView.post {
            articleDetailsView.setupCoordinator(view.findViewById<Toolbar>(R.id.toolbar))
        }

        val backgroundView = view.findViewById<View>(R.id.background_view)
        backgroundView?.setOnClickListener {
            finish()
        }

        val pagePreview = view.findViewById<AnimatedPagePreview>(R.id.page_preview)
        pagePreview?.setOnClickListener {
            articleDetailsViewListener?.showPageView(viewModel.article)
        }

        // The views are passed as lambdas, so the listener looks them up each time it uses them.
        // The anonymous subclass routes article, section and similar-article navigation through
        // pageController with dialogRouter.
        articleDetailsViewListener = object : ArticleDetailsViewListenerImpl(
            this,
            { articleDetailsView },
            {
                view.findViewById<ArticleToolsBlock>(
                    R.id.article_tools_block
                )
            },
            null,
            { view.findViewById<AnimatedPagePreview>(R.id.page_preview) }
        ) {

            override fun showArticle(article: Article) {
                pageController.openSingleArticle(
                    dialogRouter,
                    article,
                    null
                )
            }

            override fun showSection(section: HomeFeedSection) {
                pageController.openArticleCategory(
                    dialogRouter,
                    section
                )
            }

            override fun showSimilar(article: Article) {
                pageController.openArticleSimilarArticles(
                    dialogRouter,
                    article
                )
            }

            override fun showTranslationBadge(resource: Resource<Boolean>, article: Article) {
                articleDetailsView.setTranslationBadge(resource)
                // Besides updating the badge, this passes the article to the listener's
                // setArticle.
                articleDetailsViewListener?.setArticle(article)
            }
        }

        // Collect view effects while the view lifecycle is at least resumed
        val effect = viewModel.effect
        val lifecycleOwner = viewLifecycleOwner
        lifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below RESUMED and restarts on resume.
            // collectLatest cancels an effect still being handled when a newer one arrives.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                effect.collectLatest { processViewEffect(it) }
            }
        }
    }

    /**
     * Each branch reads articleDetailsView or the listener, so it assumes the view from
     * onViewCreated exists. That holds while collection runs in the view lifecycle scope.
     */
    private fun processViewEffect(
        effect: ArticleDetailsContract.Effect
    ) {
        when (effect) {
            ArticleDetailsContract.Effect.RelatedStoriesLoaded -> {
                articleDetailsView.updateRelatedStoriesView()
            }

            ArticleDetailsContract.Effect.ArticleLoaded -> {
                articleDetailsViewListener?.showArticle(viewModel.article, null)
            }

            ArticleDetailsContract.Effect.CloseWithErrorMessage -> {
                val view = requireView()
                // A duration of -1 is Snackbar.LENGTH_SHORT. The message is shown on the fragment
                // view just before finish closes it.
                Snackbar.make(
                    view,
                    view.resources.getText(R.string.onboarding_error_text),
                    -1
                ).show()
                finish()
            }
        }
    }

    companion object {
        /**
         * With the default articleId, the bundle stores a null value under the key, so onAttach
         * reads null.
         */
        fun getInstance(article: Article?, articleId: String? = null): ArticleDetailsFragment {
            return ArticleDetailsFragment().also {
                it.article = article
                it.arguments = Bundle().apply {
                    putString("com.evsanor.dravino.android.ArticleId", articleId)
                }
            }
        }
    }
}
