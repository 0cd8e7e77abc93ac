/*
 * Builds the Compose UI for picking a category's edition and showing that edition's sections.
 * CategorySelector draws a header with the category label and, when there are several editions, a
 * dropdown naming the selected one that calls onDropDown when tapped. Below the header, the
 * selected edition's sections appear as a horizontal row of download cards, or as a placeholder
 * until requestCategory has loaded them. SectionTabs lists the editions vertically in the right
 * half of the screen, focuses the selected one after the first frame and reports taps through
 * onSectionSelected. Private getters map CategoryViewEntity fields onto these names.
 */
@file:JvmName("CategoryPickerKt")

package app.category2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import com.jalrevex.jalrevex.R
import app.adapter.appColors
import app.adapter.appTypography
import news.categories.CategoryViewEntity
import dimens.Dimens
import aps.ads.SectionsPlaceholder
import app.ui6.safeClickable as customClickable

/**
 * The list is indexed by the category's type (its id), so ids must fall in 0..3 and follow this
 * order.
 */
val categoryLabels = listOf(
    R.string.all_editions,
    R.string.category_jalrevex,
    R.string.category_5days,
    R.string.category_supplements,
)

@Composable
fun CategorySelector(
    category: CategoryViewEntity,
    isSelected: Boolean,
    onDropDown: () -> Unit,
    requestCategory: (Int) -> Unit,
) {
    // With no editions there is nothing to pick or show, so the whole selector, header included,
    // is left out.
    if (category.editions.isEmpty()) return
    // Keyed on selectedIndex, so the shown edition follows the current selection.
    val categoryPosition = remember(category.selectedIndex) { category.selectedIndex }
    Column {
        val label = stringResource(categoryLabels[category.type])
        // getOrNull gives null when the selected index lies past the filtered editions, and then
        // only the header is drawn.
        val subCategory = category.editions.getOrNull(categoryPosition)
        // The subtitle is null for a single edition, which hides the dropdown. For example, with
        // editions of size 1, takeIf fails and no EditionDropdown is shown.
        SelectorRow(label, subCategory?.takeIf { category.editions.size > 1 }?.name, onDropDown)
        if (subCategory != null) {
            val sections = subCategory.sections
            // An empty list only shows the placeholder, while null also starts a load. So a loaded
            // edition with no sections is not requested again.
            if (sections.isNullOrEmpty()) {
                // Sections not loaded yet: ask for them once
                if (sections == null) {
                    // The effect is keyed on the position, so selecting another edition starts a
                    // new request, but recomposing at the same position does not repeat it.
                    LaunchedEffect(categoryPosition) {
                        requestCategory(categoryPosition)
                    }
                }
                SectionsPlaceholder(isSelected)
                // Returning here keeps the LazyRow out of the composition while the placeholder is
                // shown.
                return
            }
            LazyRow(
                contentPadding = PaddingValues(Dimens.defaultPadding),
                horizontalArrangement = Arrangement.spacedBy(Dimens.itemSpacing),
            ) {
                sectionItems(subCategory)
            }
        }
    }
}

@Composable
fun SectionTabs(category: CategoryViewEntity, onSectionSelected: (Int) -> Unit) {

    val focusRequester = remember { FocusRequester() }

    // The Unit key runs this once each time the tabs enter composition, not on every
    // recomposition.
    LaunchedEffect(key1 = Unit) {
        focusRequester.SelectionEffect()
    }

    // The list starts scrolled so the selected edition is the first visible item. This sets only
    // the starting scroll position, not later ones.
    val lazyListState = rememberLazyListState(category.selectedIndex)

    // A tap anywhere outside the list items reports the current selected index, so the choice
    // stays unchanged.
    Row(
        modifier = Modifier
            .fillMaxSize()
            .customClickable { onSectionSelected(category.selectedIndex) }
            .padding(top = Dimens.defaultPadding),
    ) {
        // The spacer and the list each have weight 1, so they split the width evenly and the list
        // takes the right half.
        Spacer(Modifier.weight(1f))
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .offset(x = Dimens.itemSpacing * -1)
                .shadow(Dimens.elevation, RoundedCornerShape(Dimens.elevation))
                .background(appColors().background, RectangleShape),
            state = lazyListState,
        ) {
            categorySectionItems(category, focusRequester, onSectionSelected)
        }
    }
}

@Composable
fun SelectorRow(
    title: String,
    subTitle: String?,
    onClick: () -> Unit,
) {
    Box(modifier = Modifier.padding(horizontal = Dimens.defaultPadding)) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Bottom,
        ) {
            Text(
                text = title,
                modifier = Modifier
                    .padding(end = Dimens.defaultPadding, bottom = Dimens.textBottomPadding)
                    .semantics { contentDescription = title },
                color = appColors().textPrimary,
                style = appTypography().title,
            )
            Spacer(Modifier.weight(1f))
            // The dropdown appears only when CategorySelector passes a non-null subtitle, which
            // means more than one edition.
            subTitle?.let { EditionDropdown(subTitle, onClick) }
        }
        HorizontalDivider()
    }
}

@Composable
fun EditionDropdown(title: String, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .wrapContentWidth()
            .padding(bottom = Dimens.textBottomPadding)
            .customClickable(role = Role.Button) { onClick() },
    ) {
        Column {
            Text(
                text = stringResource(R.string.select_an_edition),
                modifier = Modifier.semantics { heading() },
                color = appColors().textSecondary,
                style = appTypography().label,
            )
            Text(
                text = title,
                color = appColors().textPrimary,
                style = appTypography().body,
            )
        }

        // The icon is decorative, so it has no content description; the two texts carry the
        // meaning for accessibility.
        Icon(
            painter = painterResource(id = R.drawable.ic_arrow_down_small),
            contentDescription = null,
            modifier = Modifier
                .size(Dimens.iconSize)
                .wrapContentSize(Alignment.Center)
                .align(Alignment.CenterVertically),
            tint = appColors().textPrimary,
        )
    }
}

/*
 * The selector's names for the print edition's category of this version (news.categories): a
 * category's editions are its sub categories (those present), its selected edition the selected
 * index, its type (which label it gets) its id; an edition's sections are its loaded papers.
 */
private val CategoryViewEntity.editions get() = subCategories.filterNotNull()
private val CategoryViewEntity.selectedIndex get() = selected
private val CategoryViewEntity.type get() = id
private val news.categories.SubCategory.sections get() = items

/** The papers of an edition, one card each (as the downloads show them). */
private fun androidx.compose.foundation.lazy.LazyListScope.sectionItems(subCategory: news.categories.SubCategory) {
    // Null sections give zero cards instead of failing.
    val papers = subCategory.sections.orEmpty()
    items(papers.size) { index -> app.ui.components.DownloadItemRow(papers[index]) }
}

/**
 * The category's editions as a list to pick from: a tap gives [onSectionSelected] the edition's
 * index; the selected one takes [focusRequester] (focused once the list is shown).
 */
private fun androidx.compose.foundation.lazy.LazyListScope.categorySectionItems(
    category: CategoryViewEntity,
    focusRequester: FocusRequester,
    onSectionSelected: (Int) -> Unit,
) {
    val editions = category.editions
    // Only the item whose index equals selectedIndex is bold and holds the focus requester, which
    // SelectionEffect then focuses.
    items(editions.size) { index ->
        val selected = index == category.selectedIndex
        Text(
            text = editions[index].name,
            modifier = Modifier
                .fillMaxWidth()
                .then(if (selected) Modifier.focusRequester(focusRequester) else Modifier)
                .customClickable { onSectionSelected(index) }
                .padding(Dimens.defaultPadding),
            color = appColors().textPrimary,
            style = if (selected) appTypography().bodyBold else appTypography().body,
        )
    }
}

