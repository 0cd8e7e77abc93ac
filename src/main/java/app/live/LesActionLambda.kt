/*
 * Handles list item actions by fetching embed HTML and posting it into the item's content holder.
 * The kind, fixed at construction, picks the path. For kind 0 the argument is an EntityRequest,
 * and a Twitter oEmbed is fetched through a flow whose upstream runs on the IO dispatcher. Any
 * other kind treats the argument as a SharedItem and fetches a TikTok oEmbed through the view
 * model's launchCall and runRequest. Both paths run on the LES view model, and neither reports
 * failures.
 */
package app.live

import androidx.lifecycle.viewModelScope
import com.nordetor.les.presentation.LES
import domain.tikTokOembedMapper
import result.Either
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import network.runRequest
import remote.TIKTOK_OEMBED_MAPPER

class LesActionLambda(
    private val les: LES,
    private val kind: Int
) : (Any) -> Unit {
    override fun invoke(it: Any) {
        when (kind) {
            0 -> {
                val request = it as EntityRequest
                val vm = les.viewModel
                vm.viewModelScope.launch {
                    val id = request.id
                    val dataSource = vm.getTwitterOembed.dataSource
                    // The catch swallows any exception from the fetch, so a failed request emits
                    // nothing and content keeps its previous value.
                    flow { emit(dataSource.getTwitterOembed(id)) }
                        .catch { }
                        .flowOn(Dispatchers.IO)
                        .collect { request.content.postValue(it) }
                }
            }

            else -> {
                val item = it as SharedItem
                val vm = les.viewModel
                vm.launchCall {
                    val id = item.id
                    val repo = vm.getTikTokOembed.repository.lesRepository
                    val result = repo.runRequest({ repo.getTiktokOembed(id) }, TIKTOK_OEMBED_MAPPER)
                        .mapRight(tikTokOembedMapper)
                    // A Left result is ignored; only a Right posts its html, which may itself be
                    // null.
                    when (result) {
                        is Either.Left -> {}
                        is Either.Right -> item.content.postValue(result.value?.html)
                    }
                }
            }
        }
    }
}
