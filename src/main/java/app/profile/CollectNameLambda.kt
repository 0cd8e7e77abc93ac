/*
 * Writes the language name, reformatted word by word, into the selectedEdition field of the
 * profile state.
 */
package app.profile

import app.ads5.SwitchFunction1
import kotlinx.coroutines.flow.update

public class CollectNameLambda(
    private val owner: ProfileViewModel
) : suspend () -> Unit {
    public override suspend fun invoke() {
        owner.uiState.update {
            val edition = owner.getEditionUseCase.getLanguageName()
            // The name is split on single spaces, each piece goes through SwitchFunction1(9), and
            // the pieces are rejoined with one space; because update retries its block on a
            // concurrent change, getLanguageName can run more than once.
            it.copy(selectedEdition = edition.split(' ').joinToString(" ", transform = SwitchFunction1(9) as (String) -> CharSequence))
        }
    }
}
