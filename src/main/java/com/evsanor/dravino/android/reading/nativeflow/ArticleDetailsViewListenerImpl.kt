/*
 * Handles user actions on an article detail screen: showing the article, translating it,
 * bookmarking, comments, listening, sharing and opening the printed page. Views are reached
 * through suppliers that may return null, so each handler fetches the view again and skips its
 * work when the view is gone. Most popup, comment and radio work goes to one ArticlePopupPresenter
 * built at construction. showArticle stores the article, binds the tools block, registers this
 * object as the view's listener and starts the page preview animation. destroy detaches the
 * listener and releases the presenter.
 */
package com.evsanor.dravino.android.reading.nativeflow

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast
import com.google.android.libraries.places.internal.a_2
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker
import com.evsanor.dravino.android.core.events.ArticleBookmarkEvent
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.layout.Image
import com.evsanor.dravino.android.core.resources.TranslationLanguages
import com.evsanor.dravino.android.core.translation.AutoTranslationType
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.fragment.BaseFragment
import com.evsanor.dravino.android.mylibrary.NewspaperInfo
import com.evsanor.dravino.android.mylibrary.OpenNewspaperHelper
import com.evsanor.dravino.android.mylibrary.OrderHelperBuilder
import com.evsanor.dravino.android.reading.nativeflow.adapters.DataProvider
import com.evsanor.dravino.android.reading.nativeflow.adapters.IssueDataProvider
import com.evsanor.dravino.android.reading.nativeflow.comments.AddCommentViewFlow
import com.evsanor.dravino.android.reading.nativeflow.dialog.BookmarkCollectionsDialog
import com.evsanor.dravino.android.reading.nativeflow.dialog.TranslationLanguagesDialogBuilder
import com.evsanor.dravino.android.reading.nativeflow.dialog.autotranslate.AutoTranslateAlertDialogBuilder
import com.evsanor.dravino.android.reading.nativeflow.model.canBookmark
import com.evsanor.dravino.android.reading.nativeflow.model.quickBookmarkArticle
import com.evsanor.dravino.android.reading.nativeflow.views.AnimatedPagePreview
import com.evsanor.dravino.android.reading.nativeflow.views.ArticleToolsBlock
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.search.SearchParams
import kotlin.math.roundToInt
import java.util.Locale
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.observers.CallbackCompletableObserver

/**
 * Views are passed as suppliers, so each call sees whichever view the supplier returns at that
 * moment, or null.
 */
abstract class ArticleDetailsViewListenerImpl(private val fragment: BaseFragment,
		private val articleDetailsView: () -> ArticleDetailsView?,
		private val articleToolsBlock: () -> ArticleToolsBlock?,
		private val dataProvider: DataProvider?,
		private val animatedPagePreview: () -> AnimatedPagePreview?) :
		ArticleDetailsView.Listener {

	/**
	 * Reading it before setArticle has run throws UninitializedPropertyAccessException.
	 * showTranslateMenu(), onFullLoaded, showAddCommentView and getRadioSharedObject (when there
	 * is no dataProvider) all read it.
	 */
	lateinit var currentArticle: Article
	/**
	 * Starts from a_2.f() and is replaced by the article's service in setArticle. showArticle
	 * dereferences it with !!, and showShareMenu shares only when it is non-null.
	 */
	var service: Service? = a_2.f()
	private var popupPresenter: ArticlePopupPresenter? = null

	/**
	 * Runs at construction, so the presenter exists before any listener callback arrives.
	 */
	init {
		createPopupPresenter()
	}


	/**
	 * Adds a "show original" entry only when the view shows a translation into a different
	 * language. For example, original "de" translated to "en" adds an entry labelled with the
	 * German display name plus show_original. When no translation is shown, originalLang stays
	 * null.
	 */
	fun showTranslateMenu(article: Article?) {
		val view = articleDetailsView() ?: return
		if (article == null || article.originalLanguageIso == null) return
		val context = view.context
		val originalLanguageIso = article.originalLanguageIso
		var originalLang: TranslationLanguages.Translation? = null
		if (view.translatedLanguageIso != null &&
				view.translatedLanguageIso != originalLanguageIso) {
			originalLang = TranslationLanguages.Translation(originalLanguageIso!!,
					"${Locale(originalLanguageIso).displayName} (${context.getString(R.string.show_original)})")
		}

		TranslationLanguagesDialogBuilder(context, originalLang)
				.setStyleId(R.style.Theme_Dravino_Info_Dialog_Alert)
				.setArticle(article)
				.setSmartFlowMode(view.mode)
				.setLibraryItem(article.issue?.myLibraryItem)
				.setListener { lang ->
					val view = articleDetailsView()
					if (view != null) {
						// Re-showing the article first reruns setArticle and rebinds the tools
						// block and listener before the translation is applied.
						showArticle(article, null)
						view.translate(lang)

						// Without a "show original" entry, the source is the original language
						// labelled only with its display name.
						var source = originalLang
						if (source == null) source = TranslationLanguages.
						Translation(originalLanguageIso!!, Locale(originalLanguageIso).displayName)

						val autoTranslationRepository = ServiceLocator.getInstance().translationController.autoTranslationRepository
						// Auto-translation is offered only in TextView mode and only when the
						// repository allows this language pair for ARTICLE_DETAILS.
						if (view.mMode == FlowMode.TextView
								&& autoTranslationRepository.canOfferAutoTranslation(source, lang, AutoTranslationType.ARTICLE_DETAILS)) showAutoTranslateDialog(context, source, lang)
					}
				}
				.build()
	}


	override fun showTranslateMenu() {
		showTranslateMenu(currentArticle)
	}


	/**
	 * Does nothing when the reading setting is off or the article has no page, and hides the
	 * preview when there is no issue or service. A positive direction means landscape. The last
	 * argument is true only when the preview is visible and direction is non-zero: direction 1 on
	 * a visible preview passes true, direction 0 passes false.
	 */
	private fun animatePreviewImage(direction: Int, article: Article, service: Service?) {
		if (ServiceLocator.getInstance().appConfiguration.readingSettings.animatedPagePreviewEnabled) {
			val view = animatedPagePreview() ?: return
			val issue = article.issue
			if (issue == null || service == null) view.hide() else {
				val v = view.visibility == View.GONE || direction == 0
				val landscape = direction > 0
				article.page?.let { p ->
					view.animatePagePreview(article,
							issue.getPagePreviewUrl(service, p.number),
							landscape,
							!v)
				}
			}
		}
	}


	/**
	 * The presenter uses the fragment's activity and the primary service, not the article's
	 * service. Text-view clicks and searches are ignored, and the mode falls back to FlowMode.None
	 * when there is no view.
	 */
	private fun createPopupPresenter() {
		val presenter = ArticlePopupPresenter(fragment.activity)
		presenter.service = ServiceLocator.getInstance().serviceManager.primaryService
		presenter.listener = object : ArticlePopupPresenter.Listener {
			override fun onTextViewClicked(article: Article?) = Unit

			override fun onPageViewClicked(article: Article?) {
				showPageView(article)
			}

			override fun getMode(): FlowMode {
				return articleDetailsView()?.mode ?: FlowMode.None
			}

			override fun onSearchArticle(searchParams: SearchParams?) {
			}

			// Radio gets the data provider when one exists; otherwise it gets currentArticle,
			// which must already be set.
			override fun getRadioSharedObject(): Any {
				return dataProvider ?: currentArticle
			}

			override fun showTranslationDialog(article: Article?, anchor: View?) {
				showTranslateMenu(article)
			}

			// The count is ignored; the view just refreshes itself.
			override fun onUpdateArticleCommentsCount(articleId: String?, count: Int) {
				articleDetailsView()?.updateView()
			}
		}

		(dataProvider as? IssueDataProvider)?.let { presenter.myLibraryItem = it.issueLayout.myLibraryItem }
		popupPresenter = presenter
	}


	/**
	 * With no library item the name is null, and getByNameOrDefault picks the service.
	 */
	private fun getArticleService(article: Article): Service? {
		val serviceName =
				if (article.issue?.myLibraryItem != null) article.issue?.myLibraryItem?.serviceName
				else null

		return ServiceLocator.getInstance().serviceManager.getByNameOrDefault(serviceName)
	}


	private fun showAutoTranslateDialog(context: Context,
	                                    source: TranslationLanguages.Translation,
	                                    lang: TranslationLanguages.Translation) {
		// Settings opens translation settings through the fragment's router; continuing does
		// nothing more.
		AutoTranslateAlertDialogBuilder().show(
				context,
				AutoTranslateAlertDialogBuilder.Content(source, lang),
				AnalyticsTracker.AutoTranslationPairFlowType.DOWNLOADED_ARTICLE,
				object : AutoTranslateAlertDialogBuilder.Listener {
					override fun onSettingsClicked() {
						ServiceLocator.getInstance().navigationController.openOpenTranslationSettings(fragment.routerFragment)
					}

					override fun onContinue() = Unit
				})
	}


	private fun stopListening() {
		articleDetailsView()?.listener = null
	}


	private fun updateToolsBlock(article: Article) {
		// Each action uses the article captured here, not currentArticle. The context menu is
		// placed at the anchor's rounded x and y, with topMenu false.
		articleToolsBlock()?.showArticle(article, true, object : ArticleToolsBlock.Listener {
			override fun showComments() {
				addCommentsView(article)
			}

			override fun showBookmarkDialog() {
				this@ArticleDetailsViewListenerImpl.showBookmarkDialog(article)
			}

			override fun showListen() {
				listen(article)
			}

			override fun showShareMenu() {
				if (service != null) ServiceLocator.getInstance().sharingRepository.share(fragment.requireActivity(), service!!, article)
			}

			override fun showContextMenu(anchor: View) {
				longPress(article, anchor.x.roundToInt(), anchor.y.roundToInt(), anchor, false)
			}
		})
	}


	/**
	 * Comments open in text mode only when the view is in TextView mode; a null article is
	 * ignored.
	 */
	override fun addCommentsView(article: Article?) {
		if (article != null) {
			popupPresenter?.showComments(article, null,
					articleDetailsView()?.mode == FlowMode.TextView)
		}
	}


	/**
	 * Clears the newspaper helper, stops view callbacks, and then releases the presenter.
	 */
	fun destroy() {
		OpenNewspaperHelper.clear()
		stopListening()
		popupPresenter?.destroy()
	}


	override fun dismissDown() {
		fragment.popBackStack(0, null)
	}


	/**
	 * Both dismiss directions pop the back stack in the same way.
	 */
	override fun dismissUp() {
		fragment.popBackStack(0, null)
	}


	override fun hideAddCommentView() {
		popupPresenter?.hideComments()
	}


	override fun listen(article: Article?) {
		popupPresenter?.openRadioActivity(article)
	}


	override fun longPress(article: Article?, x: Int, y: Int, anchor: View?, topMenu: Boolean) {
		articleDetailsView()
		popupPresenter?.showArticlePopup(article, x, y, anchor, topMenu, false)
	}


	fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		popupPresenter?.handleActivityResult(requestCode, resultCode, data)
	}


	/**
	 * Loads for any article other than the current one are ignored, compared by longArticleId. The
	 * service passed is a_2.f(), not the field.
	 */
	override fun onFullLoaded(article: Article) {
		if (currentArticle.longArticleId == article.longArticleId)
			animatePreviewImage(0, article, a_2.f())
	}


	/**
	 * Stores the article, resolves its service, and then tells the data provider about the new
	 * article.
	 */
	fun setArticle(article: Article) {
		currentArticle = article
		service = getArticleService(article)
		dataProvider?.updateLoadedArticle(article)
	}


	/**
	 * The passed view is ignored; comments open for currentArticle.
	 */
	override fun showAddCommentView(view: AddCommentViewFlow?) {
		popupPresenter?.showComments(currentArticle, null,
				articleDetailsView()?.mode == FlowMode.TextView)
	}


	fun showArticle(article: Article, topImage: Image?) {
		setArticle(article)
		updateToolsBlock(article)

		articleDetailsView()?.let {
			it.listener = this
			it.showArticle(article,
					service!!,
					null,
					topImage,
					it.mode,
					null,
					null,
					true)
		}

		animatePreviewImage(0, article, service)
	}


	/**
	 * Uses a_2.f(), not the service field. When that service is missing or cannot bookmark,
	 * authorization opens if a view exists. A null article with a usable service does nothing.
	 */
	override fun showBookmarkDialog(article: Article?) {
		val service = a_2.f()
		if (service != null && service.canBookmark()) {
			if (article != null) {
				if (!ServiceLocator.getInstance().appConfiguration.features.isBookmarksDialogEnabled) {
					// The first CallbackCompletableObserver lambda is the error handler, which
					// posts the bookmark event and shows a network-error toast. Completion does
					// nothing here because the quickBookmarkArticle callback already posts the
					// event.
					service.quickBookmarkArticle(article) { RxBus.getDefault().postEvent(ArticleBookmarkEvent(article)) }
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(CallbackCompletableObserver({
										RxBus.getDefault().postEvent(ArticleBookmarkEvent(article))
										articleDetailsView()?.run {
											Toast.makeText(context, R.string.error_network_error, Toast.LENGTH_SHORT).show()
										}
									},
									{ }))
				} else {
					articleDetailsView()?.context?.let {
						BookmarkCollectionsDialog(it, service, null, article.collections, article).show()
					}
				}
			}
		} else articleDetailsView()?.let {
			ServiceLocator.getInstance().navigationController.openAuthorization(it.context)
		}
	}


	/**
	 * Does nothing without an article or issue. The page number falls back to 0 when the article
	 * has no page. The open waits until the issue is ready, continues after sign-in and uses the
	 * short payment flow.
	 */
	override fun showPageView(article: Article?) {
		if (article != null) {
			val issue = article.issue
			if (issue != null) {
				val info = NewspaperInfo.fromCidAndDate(issue.cid, issue.date)
				info.articleId = article.mArticleUId
				info.pageNumber = article.page?.mNumber ?: 0
				OpenNewspaperHelper.openNewspaper(fragment.activityAsBase,
						OrderHelperBuilder.Options(info)
								.setWaitForReady(true)
								.setProcessAfterSignIn(true)
								.setLongPaymentFlow(false))
			}
		}
	}


	override fun showProgressDialog(show: Boolean) {
		if (show) popupPresenter?.initProgressDialog()
		else popupPresenter?.dismissProgressDialog()
	}


	/**
	 * The resource is ignored; only the article and its service are stored again.
	 */
	override fun showTranslationBadge(resource: Resource<Boolean>, article: Article) {
		setArticle(article)
	}

}
