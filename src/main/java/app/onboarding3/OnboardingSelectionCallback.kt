/*
 * Receives selection callbacks from the onboarding UI through two untyped slots whose meaning
 * depends on type. Type 0 takes a language code and an edition name. Any other type takes a tag
 * index and its checked flag. The flag is written into checkList and pushed to Airship at once.
 */
package app.onboarding3

import app.startup.AirshipInitializer
import kotlinx.coroutines.flow.update

class OnboardingSelectionCallback(
    private val type: Int,
    private val viewModel: OnboardingViewModel,
) : Function2<Any, Any, Unit> {

    override fun invoke(slot1: Any, slot2: Any) {
        when (type) {
            0 -> {
                // The casts throw if the UI passes other types in these slots.
                val lang = slot1 as String
                val editionName = slot2 as String
                // Tracking uses the edition name, while the state keeps the language code.
                viewModel.launchInScope(viewModel.dispatcher, EditionChangeTrackingAction(viewModel, edition = editionName))

                viewModel.uiStateFlow.update { state ->
                    state.copy(editionSelect = lang)
                }
            }
            else -> {
                // The index must be inside checkList, or the assignment below throws.
                val index = slot1 as Int
                val checked = slot2 as Boolean
                viewModel.uiStateFlow.update {
                    val newList = it.checkList.toMutableList()
                    newList[index] = checked
                    it.copy(checkList = newList)
                }

                // The update touches only checkList, so the same index still points to the
                // matching tag.
                val tag = viewModel.uiStateFlow.value.tagsList[index].checkTag
                AirshipInitializer.editTags(tag, checked)
            }
        }
    }

}
