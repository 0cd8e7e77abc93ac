/*
 * Builds the search flow's screens in Jetpack Compose: a form to pick an edition and a date range,
 * a loading skeleton, a two-column results grid and a notice shown over them. SearchScreenHost
 * gets SearchViewModel2 from Hilt and collects its uiFlow into uiState. The step in that state
 * decides which of the form, the results or the loading view is shown, and showOverlay decides
 * whether the notice appears. User actions go back to the view model: the search button sends
 * requestResults, the toolbar sends its clicks, and reaching the end of the grid sends loadMore.
 * One-off events from the view model are collected through observe and passed to its onEvent.
 */
@file:JvmName("SearchScreens")

package app.search

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.text.TextStyle
import app.player.ui.ScreenContentLambda
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DateRangePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDateRangePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import app.compose3.ButtonStyle
import com.jalrevex.jalrevex.R
import app.ads5.ScreenContent.SkeletonContent as SkeletonLayout
import app.ads5.Stepper
import app.ui.skeleton.skeletonListItems as resultSkeletonItems
import datepicker.SearchDateRangePicker
import dimens.Dimens
import divider.SectionDivider
import locals.LocalItemClickListener
import app.ui6.safeClickable as clickableItem
import app.adapter.AppTheme
import app.core.viewmodel.ScopedViewModel
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import kotlinx.coroutines.flow.Flow
import app.ui.config.SkeletonConfig as SkeletonSpec
import app.ui.config.TopBarConfig as ToolbarConfig
import app.ui.config.IconConfig as ToolbarItem
import app.ui.config.StepKind as ToolbarStyle
import androidx.hilt.navigation.compose.hiltViewModel

/**
 * Index into uiState.categories that the form starts on, so the first category is preselected.
 */
const val INITIAL_INDEX = 0

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SearchContent(viewModel: SearchViewModel2, uiState: UiState) {
    // SearchSelectableDates decides which days the picker lets the user choose. This state is
    // later read by the search button.
    val dateRangePickerState = rememberDateRangePickerState(selectableDates = SearchSelectableDates())
    // These states use remember and not rememberSaveable. The form sits inside AnimatedVisibility,
    // so once it leaves composition and comes back, the choice starts again at index 0 and the
    // dropdown starts closed.
    val selectedIndex = remember { mutableIntStateOf(INITIAL_INDEX) }
    val isDropDownVisible = remember { mutableStateOf(false) }

    Column {
        // weight(1f) gives the scrolling part all the height that is left, which keeps the divider
        // and the search button fixed at the bottom.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = Dimens.contentPadding)
        ) {
            // An index past the end of categories gives null, and orEmpty turns that into "". For
            // example, an empty list with index 0 shows a blank selector and does not throw.
            val selectedName = uiState.categories
                .getOrNull(selectedIndex.intValue)?.name
                .orEmpty()

            // Toggling flips the dropdown between open and closed. Choosing an item in
            // PublicationDropdown also closes it.
            PublicationSelector(
                selectedName = selectedName,
                onToggleDropDown = { isDropDownVisible.value = !isDropDownVisible.value }
            )

            // Entries keep the same order and indexes as categories, so the index chosen here can
            // be sent to requestResults as is. For example, names ["", "Daily"] become
            // [all_editions text, "Daily"].
            PublicationDropdown(
                items = uiState.categories.mapTo(ArrayList(uiState.categories.size)) {
                    it.name.ifEmpty { stringResource(R.string.all_editions) }
                },
                isVisible = isDropDownVisible.value,
                selectedIndex = selectedIndex.intValue,
                onSelected = { index ->
                    isDropDownVisible.value = false
                    selectedIndex.intValue = index
                }
            )

            // The date picker state lives in SearchContent so that the search button below can
            // read the chosen range.
            DateRangeSection(dateRangePickerState)

            Spacer(modifier = Modifier.height(Dimens.contentPadding))
        }

        SectionDivider(fullWidth = true)

        // A start or end that has not been picked reaches requestResults as null, since the
        // picker's selected millis are nullable.
        ButtonStyle.Button(
            style = ButtonStyle.filled(ButtonStyle.primaryColors()),
            text = stringResource(R.string.search),
            modifier = Modifier.padding(Dimens.contentPadding),
            onClick = {
                viewModel.requestResults(
                    selectedIndex.intValue,
                    dateRangePickerState.selectedStartDateMillis,
                    dateRangePickerState.selectedEndDateMillis
                )
            }
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DateRangeSection(
    state: DateRangePickerState,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = Dimens.sectionSpacing)
    ) {
        Text(
            text = stringResource(R.string.select_date_range_01),
            style = AppTheme.typography.sectionTitle,
            color = AppTheme.colors.textPrimary,
            modifier = Modifier.padding(bottom = Dimens.spacingSmall)
        )
        Text(
            text = stringResource(R.string.select_date_range_02),
            style = AppTheme.textStyles.sectionSubtitle,
            color = AppTheme.colors.textPrimary,
            modifier = Modifier.padding(bottom = Dimens.sectionSpacing)
        )
        SearchDateRangePicker(state)
    }
}

/**
 * Draws the edition list as a panel over the content below it. The panel keeps a fixed height in
 * the layout but may draw taller than that height.
 */
@Composable
fun PublicationDropdown(
    items: ArrayList<String>,
    isVisible: Boolean,
    selectedIndex: Int,
    onSelected: (Int) -> Unit
) {
    val onItemClick = LocalItemClickListener.current
    // The height is fixed at dropdownHeight, and wrapContentHeight(unbounded = true) lets the
    // child grow past it downward from the top. zIndex(1f) draws the open list above the later
    // siblings in the form.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .zIndex(1f)
            .height(Dimens.dropdownHeight)
            .wrapContentHeight(Alignment.Top, unbounded = true)
            .shadow(Dimens.spacingSmall, RoundedCornerShape(Dimens.spacingSmall))
            .background(AppTheme.colors.surface)
            .animateContentSize()
    ) {
        // When the list is hidden, the Box still takes its fixed height but contains nothing.
        if (isVisible) {
            LazyColumn(
                modifier = Modifier.height(420.dp),
                // Rebuilt only when the selection, the items or the click listener change
                content = remember<LazyListScope.() -> Unit>(selectedIndex, items, onItemClick) {
                    {
                        itemsIndexed(items) { index, item ->
                            Text(
                                text = item,
                                fontWeight = if (index == selectedIndex) FontWeight.Bold else FontWeight.Normal,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable {
                                        // The shared click listener gets the shown text, which may
                                        // be the all_editions label. After that, onSelected closes
                                        // the list and stores the index.
                                        onItemClick(item)
                                        onSelected(index)
                                    }
                                    .padding(Dimens.fieldPadding)
                            )
                        }
                    }
                }
            )
        }
    }
}

@Composable
fun PublicationSelector(
    selectedName: String,
    onToggleDropDown: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = Dimens.selectorTopPadding)
    ) {
        // Title above the field that opens the edition list.
        Text(
            text = stringResource(R.string.select_publication),
            style = AppTheme.typography.sectionTitle,
            color = AppTheme.colors.textPrimary,
            modifier = Modifier.padding(bottom = Dimens.sectionSpacing)
        )

        val onClick = remember { { onToggleDropDown() } }
        // Tapping anywhere on the row, whether the text or the arrow, toggles the dropdown through
        // onToggleDropDown.
        Row(
            modifier = Modifier.clickableItem(onClick = onClick),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = selectedName,
                style = AppTheme.textStyles.fieldValue,
                color = AppTheme.colors.textPrimary,
                modifier = Modifier
                    .padding(Dimens.fieldPadding)
                    .weight(1f)
            )

            Icon(
                painter = painterResource(id = R.drawable.ic_arrow_down_small),
                contentDescription = null,
                tint = AppTheme.colors.textPrimary,
                modifier = Modifier
                    .size(Dimens.iconSize)
                    .wrapContentSize(Alignment.Center)
                    .align(Alignment.CenterVertically)
            )
        }

        // A thin bar under the row, drawn as a filled Box of dividerHeight.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(Dimens.dividerHeight)
                .background(AppTheme.colors.divider)
        )
    }
}

@Composable
fun SearchScreenHost() {
    // hiltViewModel scopes the view model to the current navigation entry or owner, so it outlives
    // recompositions.
    val viewModel: SearchViewModel2 = hiltViewModel()
    val uiState by viewModel.uiFlow.collectAsState()

    // Runs on every resume, including the return from another screen, not only on the first
    // display.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        viewModel.onResume()
    }

    // Events are collected for as long as this host stays composed. Each one goes to onEvent.
    viewModel.observe(viewModel.events) { viewModel.onEvent(it) }

    // The system back press is always intercepted here and given to the view model instead of the
    // default back handling.
    BackHandler { viewModel.onBackPressed() }

    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        val titleStyle = AppTheme.textStyles.toolbarTitle
        // The back icon is present only on the RESULTS step; on other steps the icon is null. The
        // title and close action are always shown, and the title text changes with the step.
        Toolbar(
            ToolbarConfig(
                ToolbarItem(
                    if (uiState.step == SearchState.RESULTS) R.drawable.ic_back else null,
                    R.string.go_back,
                    onClick = { viewModel.onBackClicked() }
                ),
                ToolbarItem(
                    hint = if (uiState.step == SearchState.RESULTS) {
                        R.string.search_result_list
                    } else {
                        R.string.search_result
                    }
                ),
                listOf(
                    ToolbarItem(
                        R.drawable.ic_close,
                        R.string.close,
                        onClick = { viewModel.onCloseClicked() }
                    )
                ),
                ToolbarStyle.ELEVATED,
                false
            ),
            titleStyle
        )

        // The children stack in order, so the overlay, added last, draws above whichever step view
        // is showing. Only one step matches at a time, but showOverlay is independent of the step.
        Box {
            androidx.compose.animation.AnimatedVisibility(visible = uiState.step == SearchState.SEARCH) {
                SearchContent(viewModel = viewModel, uiState = uiState)
            }
            androidx.compose.animation.AnimatedVisibility(visible = uiState.step == SearchState.RESULTS) {
                SearchResults(viewModel = viewModel, uiState = uiState)
            }
            androidx.compose.animation.AnimatedVisibility(visible = uiState.step == SearchState.LOADING) {
                LoadingPlaceholder()
            }
            androidx.compose.animation.AnimatedVisibility(visible = uiState.showOverlay) {
                // Called inside AnimatedVisibility's content, which supplies the
                // AnimatedVisibilityScope receiver that SearchOverlay needs.
                SearchOverlay(viewModel)
            }
        }
    }
}

@Composable
fun LoadingPlaceholder() {
    // A title bar at 45% of the width, followed by the result skeleton rows repeated for each
    // value of 0..4, which is five times. The rows are flattened into one child list with the
    // spread operator.
    SkeletonLayout(
        SkeletonSpec(
            children = listOf(
                SkeletonSpec(
                    height = Dimens.skeletonTitleHeight,
                    radius = Dimens.skeletonTitleHeight,
                    padBottom = Dimens.skeletonTitleSpacing,
                    fraction = 0.45f
                ),
                *(0..4).flatMap { resultSkeletonItems(true) }.toTypedArray()
            )
        )
    )
}

/** The search's top bar: the app's top bar (Stepper, compiled form) with the title style given. */
@Composable
private fun Toolbar(config: ToolbarConfig, textStyle: TextStyle) {
    Stepper(config, textStyle, false, Modifier, currentComposer, 0, 12)
}

/** The "no results" notice over the form: ScreenContentLambda's last case, closed by clearSearch. */
@Composable
private fun AnimatedVisibilityScope.SearchOverlay(viewModel: SearchViewModel2) {
    ScreenContentLambda(viewModel, 6)(this)
}

/**
 * The found editions (the RESULTS step): their cards two to a row, as the downloads rows show them
 * (each card opens or downloads its edition and asks for its cover, ItemActionLambda 19). Reaching
 * the last card while another page is pending loads it (loadMore, SearchActionFunction 4).
 */
@Composable
fun SearchResults(viewModel: SearchViewModel2, uiState: UiState) {
    // Only NewsPaperViewEntity entries are shown. Any other kind of result is dropped before
    // indexes are counted.
    val items = uiState.results.filterIsInstance<news.categories.NewsPaperViewEntity>()
    androidx.compose.foundation.lazy.grid.LazyVerticalGrid(
        columns = androidx.compose.foundation.lazy.grid.GridCells.Fixed(2),
        modifier = Modifier.fillMaxSize(),
        contentPadding = androidx.compose.foundation.layout.PaddingValues(Dimens.contentPadding),
        verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(Dimens.contentPadding),
    ) {
        items(items.size) { index ->
            app.ui.components.DownloadItemRow(items[index])
            // With an empty list, lastIndex is -1, so no item matches and no load is started.
            if (index == items.lastIndex && uiState.hasNext) {
                // Keyed on the list size, so it fires once for each length. For example, with 20
                // items it fires when index 19 is composed; after a page arrives and the size is
                // 40, it fires again at index 39.
                androidx.compose.runtime.LaunchedEffect(items.size) { viewModel.loadMore() }
            }
        }
    }
}

/**
 * Collects the view model's one-off [flow] while the calling screen is composed (started again only
 * for another view model or flow), handing each value to the latest [action] on the main thread.
 */
@Composable
private fun <T> ScopedViewModel.observe(flow: Flow<T>, action: (T) -> Unit) {
    // The collector reads the newest action, so a new lambda on recomposition does not restart
    // collection.
    val currentAction by rememberUpdatedState(action)
    // Keyed on the view model and the flow. Collection is cancelled when the caller leaves
    // composition, and it restarts only if either key changes.
    LaunchedEffect(this, flow) {
        flow.collect { currentAction(it) }
    }
}
