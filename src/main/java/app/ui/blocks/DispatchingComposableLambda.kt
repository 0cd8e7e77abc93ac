/*
 * Packs up to three captured values and a branch number into one two-argument function object, so
 * a single class can serve as many different callbacks. The branch is fixed when the object is
 * built, and invoke runs that branch. Most branches treat the first argument as a Composer and
 * pass the three stored values, cast to the types that branch expects, to a composable view.
 * Branch 7 instead measures a list of pages, writes their tallest height as Dp into a shared
 * MutableState, and returns a layout result.
 */
package app.ui.blocks

import cards.CardViews
import collections.Iterables
import collections.Lists
import app.callbacks4.ResponseOrigin
import com.jalrevex.express.data.network.entities.response.ExpressSponsorships
import controls.StateControls
import motion.Constraints
import dimension.Density
import motion.Dp
import errors.IndexErrors
import express.ExpressComponents
import express.ExpressItemViews
import groups.GroupViews
import items.GroupItem
import androidx.compose.runtime.internal.ComposableLambda
import app.functional.MeasureScope
import layout.Placeable
import layout.SessionData
import lists.ItemListViews
import models.CardModel
import models.ExpressItemModel
import models.PanelModel
import models.RowModel
import models.SectionModel
import models.WidgetModel
import androidx.compose.ui.Modifier
import options.OptionSet
import pages.PageModel
import panels.PanelViews
import placement.MeasureLambda
import rows.RowViews
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import sections.SectionBuilder
import app.ui4.UiUtils
import views.SectionViews
import widgets.WidgetViews
import kotlin.Function
import kotlin.Unit
import compose.bridge.UpdateChangedFlags as ComposeUpdater

/**
 * Every branch except 7 returns Unit; branch 7 returns whatever the scope's layout call produces,
 * so a caller that reads the result must know which branch it built.
 */
class DispatchingComposableLambda : Function2<Any?, Any?, Any?> {

    /**
     * Selects the case in invoke: values 0 to 14 each have their own case, and any other value
     * falls through to the GroupView case.
     */
    @JvmField val branchId: Int
    @JvmField val firstArg: Any?
    @JvmField val secondArg: Any?
    @JvmField val thirdArg: Any?

    constructor(firstArg: Any?, ignored: Int, secondArg: Any?, thirdArg: Any?, branchId: Int) {
        // Stores the values without checking them, so a wrong type shows up only as a
        // ClassCastException when invoke reaches its cast.
        this.branchId = branchId
        this.firstArg = firstArg
        this.secondArg = secondArg
        this.thirdArg = thirdArg
    }

    /**
     * Takes thirdArg before secondArg, which is the order in which branches such as CardView and
     * PanelView pass them on, so arguments given here reach the view in the same positions.
     */
    constructor(firstArg: Any?, thirdArg: Function1<*, *>, secondArg: Function<*>, ignored: Int, branchId: Int) {
        this.branchId = branchId
        this.firstArg = firstArg
        this.thirdArg = thirdArg
        this.secondArg = secondArg
    }

    /**
     * Builds the measuring case with branchId fixed at 7; the list, the height state and the
     * density go into exactly the fields that branch casts back.
     */
    constructor(e: List<*>, f2: MutableState<Dp>, density: Density) {
        branchId = 7
        firstArg = e
        secondArg = f2
        thirdArg = density
    }

    /**
     * p1 is the Composer for the view branches and the measure scope for branch 7; p2 is read only
     * by branch 7, as its Constraints.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (branchId) {
            0 -> {
                val composer = p1 as Composer
                ExpressComponents.Sponsorships(
                    firstArg as Modifier,
                    secondArg as ExpressSponsorships,
                    thirdArg as Function1<Any?, Unit>,
                    composer,
                    ComposeUpdater.updateChangedFlags(1)
                )
            }
            // From here on, several view branches pass thirdArg before secondArg: with the second
            // constructor this keeps the caller's order, and with the first it swaps the two.
            1 -> {
                val composer = p1 as Composer
                // Casts to Function1 and similar types check only the function interface at
                // runtime, because type arguments are erased; a lambda with the wrong parameter
                // types fails later, inside the view.
                CardViews.CardView(
                    firstArg as CardModel,
                    thirdArg as Function1<Any?, Unit>,
                    secondArg as Function1<Any?, Unit>,
                    composer,
                    ComposeUpdater.updateChangedFlags(1)
                )
            }
            2 -> {
                val composer = p1 as Composer
                PanelViews.PanelView(
                    firstArg as PanelModel,
                    thirdArg as Function1<Any?, Unit>,
                    secondArg as Function0<Unit>,
                    composer,
                    ComposeUpdater.updateChangedFlags(1)
                )
            }
            3 -> {
                val composer = p1 as Composer
                ExpressItemViews.ExpressItemView(
                    firstArg as ExpressItemModel,
                    thirdArg as Function1<Any?, Unit>,
                    secondArg as Function1<Any?, Unit>,
                    composer,
                    ComposeUpdater.updateChangedFlags(1)
                )
            }
            4 -> {
                val composer = p1 as Composer
                WidgetViews.WidgetView(
                    firstArg as WidgetModel,
                    thirdArg as Function1<Any?, Unit>,
                    secondArg as Function2<Any?, Any?, Unit>,
                    composer,
                    ComposeUpdater.updateChangedFlags(1)
                )
            }
            5 -> {
                val composer = p1 as Composer
                RowViews.RowView(
                    firstArg as RowModel,
                    thirdArg as Function1<Any?, Unit>,
                    secondArg as Function0<Unit>,
                    composer,
                    ComposeUpdater.updateChangedFlags(1)
                )
            }
            6 -> {
                val composer = p1 as Composer
                SectionViews.SectionView(
                    firstArg as SectionModel,
                    thirdArg as Function1<Any?, Unit>,
                    secondArg as Function1<Any?, Unit>,
                    composer,
                    ComposeUpdater.updateChangedFlags(1)
                )
            }
            // Expects firstArg to be a list of PageModel, secondArg a MutableState of Dp and
            // thirdArg the Density, the same layout the third constructor sets up.
            7 -> {
                val subcomposeLayoutScope = p1 as MeasureScope
                val constraints = p2 as Constraints
                val density = thirdArg as Density
                val items = firstArg as List<*>
                val arrayList = ArrayList<Placeable>(Iterables.collectionSizeOrDefault(items, 10))

                // Measure every page so the tallest one can be stored as the shared height
                var index = 0
                for (item in items) {
                    val i = index + 1
                    // index goes negative only if the counter wraps past Int.MAX_VALUE, and this
                    // guard turns that into an error instead of a repeated key.
                    if (index < 0) IndexErrors.throwIndexOverflow()

                    // Each page is subcomposed under a key built from its position and wrapped in
                    // a SectionBuilder for that PageModel; an item that is not a PageModel throws
                    // here.
                    val subcomposeMeasureScope = subcomposeLayoutScope.subcompose(
                        UiUtils.Measure(index, "Measure_"),
                        androidx.compose.runtime.internal.composableLambdaInstance(-1438527080, true, SectionBuilder(item as PageModel, 1))
                    )

                    // Only the first measurable from each subcomposition is measured, so any
                    // further root content of a page does not count toward the height.
                    val measuredData = (Lists.first(subcomposeMeasureScope) as SessionData).measure(constraints.value)
                    arrayList.add(measuredData)
                    index = i
                }

                // Finds the largest height by hand: for heights 120, 300 and 180, currentMax
                // starts at 120, becomes 300 and stays there; an empty list leaves it null, which
                // later gives 0 Dp.
                val maxHeight = arrayList.iterator()
                val maxSize: Int? = if (maxHeight.hasNext()) maxHeight.next().height else null
                var currentMax = maxSize

                while (currentMax != null && maxHeight.hasNext()) {
                    val next = maxHeight.next().height
                    if (currentMax < next) currentMax = next
                }

                val heightDp = if (currentMax != null) density.toDp(currentMax) else 0.0f
                // This write is the branch's real output: readers of secondArg see the new tallest
                // height, and as with any MutableState, the write can recompose them.
                val tallestDp = Dp(heightDp)

                (secondArg as MutableState<Dp>).value = tallestDp

                val measureLambda = MeasureLambda(19)
                // The layout reports a size of 0 by 0; the measured height reaches the rest of the
                // UI only through the state written above.
                return subcomposeLayoutScope.layout(0, 0, ResponseOrigin.empty, measureLambda)
            }
            8 -> {
                val composer = p1 as Composer
                com.bumptech.glide.f_2.f(
                    firstArg as String,
                    secondArg as String,
                    thirdArg as String,
                    composer,
                    ComposeUpdater.updateChangedFlags(1)
                )
            }
            9 -> {
                val composer = p1 as Composer
                ExpressComponents.TextAction(
                    firstArg as String,
                    secondArg as String,
                    thirdArg as Function0<Unit>,
                    composer,
                    ComposeUpdater.updateChangedFlags(1)
                )
            }
            10 -> {
                val composer = p1 as Composer
                ItemListViews.ItemList(
                    firstArg as List<*>,
                    secondArg as Function2<Any?, Any?, Unit>,
                    thirdArg as Function2<Any?, Any?, Unit>,
                    composer,
                    ComposeUpdater.updateChangedFlags(1)
                )
            }
            11 -> {
                val composer = p1 as Composer
                WidgetViews.ActionView(
                    firstArg as Function0<Unit>,
                    secondArg as OptionSet,
                    thirdArg as Int?,
                    composer,
                    ComposeUpdater.updateChangedFlags(1)
                )
            }
            12 -> {
                val composer = p1 as Composer
                com.bumptech.glide.e_2.b(
                    firstArg as ArrayList<*>,
                    secondArg as String,
                    thirdArg as Function1<Any?, Unit>,
                    composer,
                    ComposeUpdater.updateChangedFlags(1)
                )
            }
            13 -> {
                val composer = p1 as Composer
                StateControls.StateControl(
                    firstArg as MutableState<*>,
                    secondArg as Function0<Unit>,
                    thirdArg as Function0<Unit>,
                    composer,
                    ComposeUpdater.updateChangedFlags(7)
                )
            }
            14 -> {
                val composer = p1 as Composer
                GroupViews.GroupList(
                    firstArg as List<*>,
                    thirdArg as Function1<Any?, Unit>,
                    secondArg as Function1<Any?, Unit>,
                    composer,
                    ComposeUpdater.updateChangedFlags(1)
                )
            }
            else -> {
                // Reached for branchId 15 and for any value that has no case of its own, so a
                // mistyped branch number still tries to render a GroupView and fails only if the
                // casts do.
                val composer = p1 as Composer
                GroupViews.GroupView(
                    firstArg as GroupItem,
                    thirdArg as Function1<Any?, Unit>,
                    secondArg as Function1<Any?, Unit>,
                    composer,
                    ComposeUpdater.updateChangedFlags(1)
                )
            }
        }
        return Unit
    }
}
