/*
 * Turns filter events from a view model into either navigation or a filter panel, and turns panel
 * selections back into new filters. Assigning mainToolbar or filterView installs a listener on
 * that view that routes its clicks into this fragment's handlers. Events from
 * viewModel.filterEvent reach showFilter, which either hands top-level filters to the navigation
 * controller or binds the panel and toggles it through showFilterView. Selection handlers clone
 * the current filter, set sort, title and a prefixed path, and pass it to a parent Listener or the
 * page controller, while closeFilterView animates the panel away. filterAnchorView links opening
 * and closing so the anchor's look can be restored.
 */
package com.evsanor.dravino.android.publications.fragment

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView

import com.evsanor.dravino.android.core.catalog.Category
import com.evsanor.dravino.android.core.catalog.Country
import com.evsanor.dravino.android.core.catalog.Language
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.books.data.model.BookCategory
import com.evsanor.dravino.android.core.catalog.createEmptyFilter
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.fragment.BaseFragment
import com.evsanor.dravino.android.fragment.EmptyFragment
import com.evsanor.dravino.android.localstore.LocalStoreFilterAdapter
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.events.FilterBookCategoryEvent
import com.evsanor.dravino.android.publications.events.FilterCategoriesEvent
import com.evsanor.dravino.android.publications.events.FilterCountriesEvent
import com.evsanor.dravino.android.publications.events.FilterCustomCategoriesEvent
import com.evsanor.dravino.android.publications.events.FilterEvent
import com.evsanor.dravino.android.publications.events.FilterLanguagesEvent
import com.evsanor.dravino.android.publications.events.FilterRegionInfoEvent
import com.evsanor.dravino.android.publications.events.FilterTopLevelEvent
import com.evsanor.dravino.android.publications.model.Region
import com.evsanor.dravino.android.publications.view.PublicationsFilterView
import com.evsanor.dravino.android.publications.view.PublicationsToolbar
import com.evsanor.dravino.android.publications.vm.BasePublicationsFilterableViewModel
import com.evsanor.dravino.android.utils.extensions.SimpleFragmentListener
import com.evsanor.dravino.android.utils.ui.resolveAttributeResourceId

abstract class BasePublicationsFragment : BaseFragment() {

	/**
	 * The setter forwards toolbar search clicks to onSearchClicked with no view; assigning null
	 * only clears the field.
	 */
	var mainToolbar: PublicationsToolbar? = null
		set(value) {
			field = value
			value?.apply {
				listener = object : PublicationsToolbar.Listener {
					override fun onSearchClicked(filter: NewspaperFilter) {
						this@BasePublicationsFragment.onSearchClicked(filter, null)
					}
				}
			}
		}

	/**
	 * Each panel selection runs the matching click handler first and then closes the panel; the
	 * close button only closes it.
	 */
	var filterView: PublicationsFilterView? = null
		set(value) {
			field = value
			if (field == null) return
			value?.listener =
				object : PublicationsFilterView.Listener {
					override fun onCategoryClicked(category: Category, filter: NewspaperFilter?) {
						this@BasePublicationsFragment.onCategoryClicked(category, filter)
						closeFilterView()
					}

					override fun onRegionClicked(region: Region) {
						this@BasePublicationsFragment.onRegionClicked(region)
						closeFilterView()
					}

					override fun onCountryClicked(country: Country, filter: NewspaperFilter) {
						this@BasePublicationsFragment.onCountryClicked(country, filter)
						closeFilterView()
					}

					override fun onLanguageClicked(language: Language, filter: NewspaperFilter) {
						this@BasePublicationsFragment.onLanguageClicked(language, filter)
						closeFilterView()
					}

					override fun onBookCategoryClicked(bookCategory: BookCategory, filter: NewspaperFilter) {
						this@BasePublicationsFragment.onBookCategoryClicked(bookCategory, filter)
						closeFilterView()
					}

					override fun onCloseClicked() {
						closeFilterView()
					}
				}
		}

	/**
	 * Anchor from the last showFilter call; closeFilterView uses it in e-ink mode to reset the
	 * button's icon and background.
	 */
	private var filterAnchorView: View? = null

	/**
	 * Registered with dialogRouter between onAttach and onDetach, so an EmptyFragment attaching
	 * there triggers clearSearchFocusIfNeeded.
	 */
	private val dialogControllerChangeListener = SimpleFragmentListener().apply {
		onAttached { _, f, _ ->
			if (f is EmptyFragment) {
				clearSearchFocusIfNeeded()
			}
		}
	}

	/**
	 * True only for the prefixes the click handlers below write, e.g. a category with slug "news"
	 * gives "category.news" and returns true, while an empty path returns false.
	 */
	fun isCategoryFilterApplied(filter: NewspaperFilter): Boolean {
		return filter.path.startsWith("category.")
				|| filter.path.startsWith("language.")
				|| filter.path.startsWith("country.")
				|| filter.path.startsWith("books.")
	}

	/**
	 * Uses viewLifecycleOwner, so it can only be called while the fragment has a view; null events
	 * are ignored.
	 */
	open fun observeViewModel() {
		viewModel.filterEvent.observe(viewLifecycleOwner) {
			it?.apply {
				showFilter(it)
			}
		}
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)
		// With no dialogRouter the listener is never registered, and onDetach's removal is then
		// also skipped.
		dialogRouter?.addChangeListener(dialogControllerChangeListener)
	}

	override fun onDetach() {
		dialogRouter?.removeChangeListener(dialogControllerChangeListener)
		super.onDetach()
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Drops references to views of the destroyed hierarchy; the null setters install no
		// listener.
		filterView = null
		mainToolbar = null
	}

	private fun showFilter(filterEvent: FilterEvent) {
		val filterToShow: View?
		if (filterEvent is FilterTopLevelEvent) {
			val newFilter = filterEvent.filter
			// True when the filter has a single cid or a non-empty cidList; it is passed to
			// openPublicationsList both as is and negated.
			val hasCid = filterEvent.filter.cid != null || filterEvent.filter.cidList.isNotEmpty()
			if (filterEvent.filter.type == Newspaper.NewspaperType.Book) {
				ServiceLocator.getInstance().navigationController.openBooksList(routerFragment, newFilter)
				return
			}
			if (filterEvent.filter.type == Newspaper.NewspaperType.Puzzle) {
				ServiceLocator.getInstance().navigationController.openPuzzleList(routerFragment, newFilter)
				return
			}
			ServiceLocator.getInstance().navigationController.openPublicationsList(
				routerFragment, newFilter, hasCid, !hasCid
			)
			return
		}
		when {
			filterEvent is FilterCategoriesEvent -> {
				// Only this branch passes categoriesImageUrl; book categories are bound without
				// it.
				filterView?.bindCategories(filterEvent.categories, filterEvent.filter, categoriesImageUrl)
				filterToShow = filterEvent.anchor
			}
			filterEvent is FilterCustomCategoriesEvent -> {
				filterView?.bindCustomCategories(filterEvent.categories, filterEvent.filter)
				filterToShow = filterEvent.anchor
			}
			filterEvent is FilterCountriesEvent -> {
				filterView?.bindCountries(filterEvent.countries, filterEvent.filter)
				filterToShow = filterEvent.anchor
			}
			filterEvent is FilterLanguagesEvent -> {
				filterView?.bindLanguages(filterEvent.languages, filterEvent.filter)
				filterToShow = filterEvent.anchor
			}
			filterEvent is FilterRegionInfoEvent -> {
				filterView?.bindRegions(filterEvent.regionsInfo)
				filterToShow = filterEvent.anchor
			}
			filterEvent is FilterBookCategoryEvent -> {
				filterView?.bindCategories(filterEvent.categories, filterEvent.filter)
				filterToShow = filterEvent.anchor
			}
			else -> {
				filterToShow = null
			}
		}
		showFilterView(filterToShow)
		// Stored after showing so that closeFilterView can undo the e-ink anchor styling.
		filterAnchorView = filterToShow
	}

	/**
	 * Toggles rather than opens: an event arriving while the panel is visible closes it through
	 * closeFilterView. In popup mode the panel is placed under the anchor and
	 * focus moves into its item list.
	 */
	private fun showFilterView(anchor: View?) {
		if (filterView?.visibility == View.VISIBLE) {
			closeFilterView()
			return
		}
		var isPopup = false
		filterView?.let { view ->
			isPopup = view.isPopup()
			if (anchor != null && isPopup) {
				// Left margin is the anchor's x within its parent; top margin is its window y plus
				// its height plus 8 dimension units minus the status bar. Example: window y 300,
				// height 48, 8 units = 16 px, status bar 24 gives a top margin of 340.
				val offset = anchor.x.toInt()
				val anchorLocation = IntArray(2)
				anchor.getLocationInWindow(anchorLocation)
				var yOffset = anchorLocation[1] + anchor.height +
						GlobalConfiguration.getDimensionSize(8) -
						GlobalConfiguration.getStatusBarHeight(view.context)
				(view.container?.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin = offset
				(view.container?.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = yOffset
				// E-ink mode flips the anchor icon and marks it selected; closeFilterView reverses
				// both.
				if (ServiceLocator.getInstance().userSettings.isEinkMode) {
					anchor.findViewById<ImageView>(R.id.image)?.rotation = 180F
					anchor.findViewById<FrameLayout>(R.id.filterSelectable)?.setBackgroundResource(R.drawable.filter_button_selected_bg)
				}
				view.findViewById<View>(R.id.publications_filter_items_view).requestFocus()
			}
			// The visible case returned above, so this line makes the panel visible.
			view.visibility = if (view.visibility == View.VISIBLE) View.GONE else View.VISIBLE
		}

		// Background containers stop taking focus so key navigation stays inside the panel; post
		// defers requestFocus until the newly visible list has been laid out.
		if (filterView?.visibility == View.VISIBLE) {
			setBackgroundFocusBlocked(true)
			// Make the filter items focusable and request focus asynchronously.
			filterView?.findViewById<View>(R.id.publications_filter_items_view)?.run {
				isFocusable = true
				isFocusableInTouchMode = true
				post { requestFocus() }
			}
		}

		// Popup mode fades in over 150 ms while sliding down from 50 dimension units above over
		// 250 ms.
		if (isPopup) {
			val alphaAnim = ObjectAnimator.ofFloat(filterView, "alpha", 0F, 1F).setDuration(150).apply {
				interpolator = LinearInterpolator()
			}
			val translateAnim = ObjectAnimator.ofFloat(
				filterView, "translationY", -GlobalConfiguration.getDimensionSize(50).toFloat(), 0F
			).setDuration(250).apply {
				interpolator = DecelerateInterpolator()
			}
			AnimatorSet().apply {
				play(translateAnim).with(alphaAnim)
				start()
			}

		} else {
			// Here view is the fragment's root view, so the panel slides up from that height, or
			// from 0 when there is no view.
			ObjectAnimator.ofFloat(filterView, "translationY", view?.height?.toFloat() ?: 0F, 0F)
				.setDuration(250).apply {
					interpolator = AccelerateDecelerateInterpolator()
					start()
				}
		}
	}

	/**
	 * Looks up containers from several layouts; ids missing from the current layout give null and
	 * are skipped. Unblocking restores FOCUS_AFTER_DESCENDANTS.
	 */
	private fun setBackgroundFocusBlocked(blocked: Boolean) {
		val focusBlockType = if (blocked) ViewGroup.FOCUS_BLOCK_DESCENDANTS else ViewGroup.FOCUS_AFTER_DESCENDANTS
		view?.apply {
			listOf(
				findViewById<ViewGroup>(R.id.publications_container_coordinator_layout),
				findViewById<ViewGroup>(R.id.publications_list_root),
				findViewById<ViewGroup>(R.id.books_catalog_root)
			).forEach { group ->
				group?.descendantFocusability = focusBlockType
			}
		}
	}

	/**
	 * Back first closes an open panel and consumes the event; otherwise the base class handles it.
	 */
	override fun handleBack(): Boolean {
		if (closeFilterView()) return true

		return super.handleBack()
	}

	/**
	 * Without a value in filterLiveData only adjustView runs; otherwise the toolbar is bound with
	 * a fresh empty filter and the catalog lists.
	 */
	open fun bindToolbar(topLevelFilters: List<LocalStoreFilterAdapter.Item>? = null, forceTopLevelFilters: Boolean = false) {
		mainToolbar?.adjustView()
		val data = viewModel.filterLiveData.value
		if (data != null) {
			mainToolbar?.bind(
				viewModel,
				createEmptyFilter(),
				data.countries,
				data.categories,
				data.languages,
				data.regions,
				topLevelFilters
			)
		}
	}

	/**
	 * Returns true when a close animation starts. The panel stays VISIBLE, with background focus
	 * still blocked, until onAnimationEnd sets it GONE.
	 */
	fun closeFilterView(): Boolean {
		filterView?.takeIf { it.visibility == View.VISIBLE }?.let { view ->
			val listener = object : Animator.AnimatorListener {
				override fun onAnimationStart(animation: Animator) {}
				override fun onAnimationCancel(animation: Animator) {}
				override fun onAnimationRepeat(animation: Animator) {}
				override fun onAnimationEnd(animation: Animator) {
					view.visibility = View.GONE
					setBackgroundFocusBlocked(false)
				}
			}
			// Reverses the opening animation: a popup fades out while sliding up, otherwise the
			// panel slides down by its own height.
			if (view.isPopup()) {
				val alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 1F, 0F).setDuration(150).apply {
					interpolator = LinearInterpolator()
				}
				val translateAnim = ObjectAnimator.ofFloat(
					view, "translationY", 0F, -GlobalConfiguration.getDimensionSize(50).toFloat()
				).setDuration(250).apply {
					interpolator = AccelerateInterpolator()
				}
				AnimatorSet().apply {
					play(translateAnim).with(alphaAnim)
					addListener(listener)
					start()
				}
			} else {
				ObjectAnimator.ofFloat(view, "translationY", 0F, view.height.toFloat())
					.apply {
						duration = 250
						interpolator = AccelerateDecelerateInterpolator()
						addListener(listener)
						start()
					}
			}

			// Resets the icon rotation and the theme's filterButtonBg background, falling back to
			// filter_button_bg.
			if (ServiceLocator.getInstance().userSettings.isEinkMode) {
				filterAnchorView?.findViewById<ImageView>(R.id.image)?.rotation = 0F
				filterAnchorView?.findViewById<FrameLayout>(R.id.filterSelectable)
					?.let { selectable ->
						selectable.setBackgroundResource(
							selectable.context.resolveAttributeResourceId(
								R.attr.filterButtonBg,
								R.drawable.filter_button_bg
							)
						)
					}
			}

			return true
		}
		return false
	}

	/**
	 * Same result as closeFilterView.
	 */
	fun dismissFilterViewIfVisible(): Boolean {
		return closeFilterView()
	}

	/**
	 * Runs when an EmptyFragment attaches to the dialog router.
	 */
	abstract fun clearSearchFocusIfNeeded()

	/**
	 * Source of filterEvent and filterLiveData used for the panel and toolbar.
	 */
	abstract val viewModel: BasePublicationsFilterableViewModel

	/**
	 * Passed to the panel only for FilterCategoriesEvent.
	 */
	abstract val categoriesImageUrl: String?

	fun onFilterClicked(filter: NewspaperFilter, view: View?) {
		(parentFragment as? Listener)
			?.onFilterClicked(filter, view)
			?: pageController.openPublicationsFilter(routerFragment, filter)
	}

	/**
	 * A parent fragment implementing Listener takes precedence; otherwise search opens on
	 * mainRouter, while onFilterClicked falls back to routerFragment.
	 */
	fun onSearchClicked(filter: NewspaperFilter, view: View?) {
		(parentFragment as? Listener)
			?.onSearchClicked(filter, view)
			?: (pageController.openPublicationsSearch(mainRouter, filter))
	}

	/**
	 * Clones the region's filter so the region keeps its own; the path uses the category's slug,
	 * and a null category gives "category.null".
	 */
	fun onRegionClicked(region: Region) {
		onFilterClicked(
			region.filter.clone().apply {
				sort = NewspaperFilter.SortType.Rate
				category = region.filter.category
				title = region.title
				path = "category.${category?.slug}"
			},
			null
		)
	}

	/**
	 * Keeps an existing books filter type and only replaces its category id; otherwise it creates
	 * an ALL filter. A null category name becomes an empty title, and the path is built from
	 * booksFilter.path.
	 */
	fun onBookCategoryClicked(bookCategory: BookCategory, filter: NewspaperFilter) {
		onFilterClicked(
			filter.clone().apply {
				title = bookCategory.name ?: ""
				booksFilter = booksFilter?.copy(categoryId = bookCategory.id)
					?: NewspaperFilter.BooksFilter(NewspaperFilter.BooksFilter.Type.ALL, bookCategory.id)
				path = "books.${booksFilter?.path}"
			}, null
		)
	}

	/**
	 * A null filter starts from createEmptyFilter instead of a clone.
	 */
	fun onCategoryClicked(category: Category, filter: NewspaperFilter?) {
		onFilterClicked(
			(filter?.clone() ?: createEmptyFilter()).apply {
				sort = NewspaperFilter.SortType.Rate
				this.category = category
				title = category.displayName
				path = "category.${category.slug}"
			},
			null
		)
	}

	fun onCountryClicked(country: Country, filter: NewspaperFilter) {
		onFilterClicked(
			filter.clone().apply {
				sort = NewspaperFilter.SortType.Rate
				this.country = country
				title = country.getName()
				path = "country.${country.getISOCode()}"
			},
			null
		)
	}

	/**
	 * For book filters with no books filter, an ALL books filter is added alongside the language.
	 */
	fun onLanguageClicked(language: Language, filter: NewspaperFilter) {
		onFilterClicked(
			filter.clone().apply {
				sort = NewspaperFilter.SortType.Rate
				this.language = language
				title = language.getName()
				path = "language.${language.isoName}"
				if (type == Newspaper.NewspaperType.Book && booksFilter == null) {
					booksFilter = NewspaperFilter.BooksFilter(NewspaperFilter.BooksFilter.Type.ALL)
				}
			},
			null
		)
	}

	/**
	 * Lets a parent fragment intercept search and filter navigation before the default controllers
	 * are used.
	 */
	interface Listener {

		fun onSearchClicked(filter: NewspaperFilter, view: View?)

		fun onFilterClicked(filter: NewspaperFilter, view: View?)
	}
}
