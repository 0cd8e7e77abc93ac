/*
 * Implements a two-argument function whose branch is fixed by variant at construction. Each call
 * casts both arguments to the types that branch expects, so wrong types throw ClassCastException.
 * Several branches pass an item's hashCode, an index and "-" to a_2.h; MultiActionLambda's variant
 * 0 uses variant 0 here as its list key factory. Other branches call a composable body with the
 * Composer and ignore the second argument, fold coroutine context elements, build a string key, or
 * set a category's selected value.
 */
package swipe

import androidx.compose.runtime.Composer
import compose.bridge.UpdateChangedFlags.updateChangedFlags
import app.banners.BannerComposables
import app.ads5.CardParts as CardComposables
import app.details.DetailComposables
import app.footers.FooterComposables
import app.menus.MenuComposables
import news.categories.CategoryViewEntity
import news.categories.NewsPaperViewEntity
import news.categories.SubCategory
import app.notices.NoticeComposables
import app.screens.ScreenSections
import app.search.SearchScreenParts as SearchScreens
import app.shared.SharedComposables
import app.header2.BlockItem
import app.ui.model.ListCardItem
import app.views.ViewComposables
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

// Shared body of several two-argument lambdas, chosen by variant
class MultiActionFunction(val variant: Int) : (Any?, Any?) -> Any? {

    /**
     * The first argument is ignored, so MultiActionFunction(5, 3) behaves exactly like
     * MultiActionFunction(3).
     */
    constructor(ignored: Int, variant: Int) : this(variant)

    override fun invoke(first: Any?, second: Any?): Any? {
        when (variant) {
            0 -> {
                val index = first as Int
                val item = second as ListCardItem
                // first must be the Int index and second a ListCardItem; only the item's hashCode
                // is used, not its fields.
                return com.google.android.libraries.places.internal.a_2.h(item.hashCode(), index, "-")
            }
            1 -> {
                // Composable branches read only first as the Composer; second is never touched and
                // Unit is returned.
                ScreenSections.SectionContent(first as Composer, updateChangedFlags(1))
                return Unit
            }
            2 -> {
                MenuComposables.MenuContent(first as Composer, updateChangedFlags(1))
                return Unit
            }
            3 -> {
                val index = first as Int
                val item = second as ListCardItem
                return com.google.android.libraries.places.internal.a_2.h(item.hashCode(), index, "-")
            }
            4 -> {
                SharedComposables.SharedContent(first as Composer, updateChangedFlags(1))
                return Unit
            }
            5 -> {
                DetailComposables.DetailContent(first as Composer, updateChangedFlags(1))
                return Unit
            }
            6 -> {
                FooterComposables.FooterContent(first as Composer, updateChangedFlags(1))
                return Unit
            }
            7 -> {
                // Returns first unchanged; a null or non-Boolean first throws, since the cast is
                // to non-null Boolean.
                return first as Boolean
            }
            // CoroutineContext.plus replaces any element already in the context under the same
            // key, instead of adding a second one.
            8 -> return (first as CoroutineContext).plus(second as CoroutineContext.Element)
            9 -> return (first as CoroutineContext).plus(second as CoroutineContext.Element)
            10 -> {
                BannerComposables.BannerContent(first as Composer, updateChangedFlags(1))
                return Unit
            }
            11 -> {
                BannerComposables.BannerHeader(first as Composer, updateChangedFlags(1))
                return Unit
            }
            12 -> {
                DetailComposables.DetailHeader(first as Composer, updateChangedFlags(1))
                return Unit
            }
            13 -> {
                val index = first as Int
                val item = second as BlockItem
                return com.google.android.libraries.places.internal.a_2.h(item.hashCode(), index, "-")
            }
            14 -> {
                val index = first as Int
                val data = second as CategoryViewEntity
                return com.google.android.libraries.places.internal.a_2.h(data.hashCode(), index, "-")
            }
            15 -> {
                val index = first as Int
                val data = second as SubCategory
                return com.google.android.libraries.places.internal.a_2.h(data.hashCode(), index, "-")
            }
            16 -> {
                ViewComposables.ViewContent(first as Composer, updateChangedFlags(1))
                return Unit
            }
            17 -> {
                val index = first as Int
                val item = second as Pair<*, *>
                return com.google.android.libraries.places.internal.a_2.h(item.hashCode(), index, "-")
            }
            // Increments an Int counter, for example 4 becomes 5.
            18 -> return (first as Int) + 1
            19 -> {
                // Counts thread context elements; a single one is returned as is
                val element = second as CoroutineContext.Element
                if (element is ThreadContextElement<*>) {
                    val count = first as? Int ?: 1
                    return if (count == 0) element else count + 1
                }
                // Elements that are not ThreadContextElement leave the accumulated value
                // unchanged.
                return first
            }
            20 -> {
                val found = first as ThreadContextElement<*>?
                val element = second as CoroutineContext.Element
                // Keeps the first ThreadContextElement met. Once found is non-null, it is returned
                // for every later element; non-thread elements yield null while nothing has been
                // found.
                return found ?: element as? ThreadContextElement<*>
            }
            21 -> {
                val state = ThreadState.of(first)
                val element = second as CoroutineContext.Element
                if (element is ThreadContextElement<*>) {
                    // updateThreadContext installs this element's state on the current thread and
                    // returns the previous state, which ThreadContextElement's contract expects
                    // back in restoreThreadContext.
                    val oldValue = element.updateThreadContext(state.context)
                    val index = state.i
                    // The old value and its element go into the same slot, so values[k] and
                    // elements[k] stay paired; the arrays need a slot for every thread element, or
                    // the store throws ArrayIndexOutOfBoundsException.
                    state.values[index] = oldValue
                    state.i = index + 1
                    state.elements[index] = element as ThreadContextElement<Any?>
                }
                return state.target
            }
            22 -> {
                NoticeComposables.NoticeContent(first as Composer, updateChangedFlags(1))
                return Unit
            }
            23 -> {
                val item = second as NewsPaperViewEntity
                // For id 7 and name "Sports" this returns "7-Sports"; first is ignored.
                return "${item.id}-${item.name}"
            }
            24 -> {
                val value = second as String?
                (first as? CategoryViewEntity)?.selectedValue?.value = value
                return Unit
            }
            // Ignores both arguments.
            25 -> return Unit
            26 -> {
                CardComposables.CardContent(first as Composer, updateChangedFlags(1))
                return Unit
            }
            27 -> {
                val index = first as Int
                val item = second as String
                // Same key scheme as variant 0, applied to a String item.
                return com.google.android.libraries.places.internal.a_2.h(item.hashCode(), index, "-")
            }
            28 -> {
                SearchScreens.SearchContent(first as Composer, updateChangedFlags(1))
                return Unit
            }
            else -> {
                // Any variant not listed above, including negative ones, behaves like variant 24.
                val value = second as String?
                (first as? CategoryViewEntity)?.selectedValue?.value = value
                return Unit
            }
        }
    }
}
