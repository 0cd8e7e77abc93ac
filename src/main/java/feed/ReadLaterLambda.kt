/*
 * One callback object serves several call sites: type picks the branch, and receiver1, index and
 * processor mean something different in each. Branch 0 applies a save result to a read-later card.
 * Branch 1 forwards a multimedia analytics event, and branch 2 turns a step number into a percent
 * and reports it. Any other type flips an alert tag's check.
 */
package feed

import app.analytics.AnalyticsEventType
import app.alerts.ui.AlertTagsViewModel
import app.alerts.ui.UIState as TagsUiState
import app.ui.model.ListCardItem
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import result.SuccessResult
import app.analytics3.AnalyticsBridge as AnalyticsManager
import androidx.compose.runtime.State

class ReadLaterLambda(
    private val receiver1: Any,
    private val index: Int,
    private val processor: Any,
    private val type: Int = 0,
) : Function1<Any, Unit> {
    override fun invoke(p0: Any) {
        when (type) {
            0 ->{
                val saved = p0 as Boolean
                val item = receiver1 as ListCardItem
                // The store reports whether the change was made (as for the article's and the
                // express card's save); a failed one leaves the list unchanged.
                if (saved) {
                    val newState = !item.isHidden
                    val vm = processor as ReadLaterViewModel

                    // Cancelling the previous timer stops an earlier 5-second countdown from
                    // hiding the notice that this change shows.
                    vm.loadJob?.cancel()
                    vm.loadJob = vm.launchInScope(vm.dispatcher) {
                        delay(5000L)
                        vm._uiState.update { it.copy(showToast = false) }
                    }

                    vm._uiState.update { current ->
                        val updated = current.readLaterInfo.toMutableList().apply {
                            vm.lastChangedIndex = index
                            this[index] = this[index].copy(isHidden = newState)
                        }
                        // showToast follows the new hidden flag, so the notice appears only when a
                        // card becomes hidden. isEmptyList turns true once no visible card
                        // remains.
                        current.copy(
                            showToast = newState,
                            isEmptyList = ReadLaterViewModel.areAllSelected(updated),
                            readLaterInfo = updated
                        )
                    }
                }
            }
            1 -> {
                val analytics = p0 as AnalyticsManager
                analytics.trackMultimediaEvent(
                    receiver1 as String,
                    processor as AnalyticsEventType,
                    index,
                )
            }
            2 -> {
                val idx = p0 as Int
                // Worked example: idx 4 with index 10 gives (5 * 100) / 10 = 50. index must be
                // nonzero or the division throws.
                val progress = ((idx + 1) * 100) / index
                (receiver1 as Ref.IntRef).element = progress
                (processor as (Any?) -> Unit)(SuccessResult(progress))
            }
            else -> {
                val list = (processor as State<TagsUiState>).value.checkList
                // An index outside checkList counts as unchecked, so the tag is then set to
                // checked.
                val isChecked = if (index in list.indices) list[index] else false
                (receiver1 as AlertTagsViewModel).onTagCheckChanged(index, !isChecked)
            }
        }
    }
}
