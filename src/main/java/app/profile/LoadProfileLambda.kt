/*
 * Ignores its scope and just runs the view model's loadProfile.
 */
package app.profile

import kotlinx.coroutines.CoroutineScope

public class LoadProfileLambda(
    private val viewModel: ProfileViewModel
) : suspend (CoroutineScope) -> Unit {
    public override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadProfile()
    }
}
