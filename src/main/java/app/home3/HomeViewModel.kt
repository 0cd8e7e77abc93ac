/*
 * Builds and publishes the home screen's state, then brings the notification tags in line with the
 * user's per-edition choices. One coroutine started at construction runs updateState and then
 * syncNotificationTags, so the tag sync starts only after the state update has finished.
 * updateState reads editions, the selected edition and tabs, and turns the first visible tab into
 * a flat section list. PageSelectedLambda writes to the same _uiState flow and to pageHistory.
 */
package app.home3

import app.callbacks3.NotificationConfigEditor
import app.content.model2.SectionsElementViewEntity
import app.core.mapping.ItemMapper
import app.core.viewmodel.ScopedViewModel
import app.deeplink.NotificationTagsProvider
import app.headers.SectionHeaderProvider
import app.remoteconfig.RemoteConfigRepository
import app.startup.AirshipInitializer
import app.util.concurrency.TaggedHolder
import com.urbanairship.Airship
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import notification.tags.toInfoTagEntity
import belromex.NotificationTagsStore as CheckTagsStore
import analytics.tracking.AnalyticsTracker2 as AnalyticsTracker

class HomeViewModel(
    private val getEditionUseCase: RemoteConfigRepository,
    private val tagManager: AirshipInitializer,
    private val notificationRepository: NotificationTagsProvider,
    private val checkTagsStore: CheckTagsStore,
    private val notificationTagSyncer: NotificationConfigEditor,
    private val linkResolver: SectionHeaderProvider,
    val analyticsManager: AnalyticsTracker,
) : ScopedViewModel(Dispatchers.Default) {

    /**
     * Kept public and mutable so PageSelectedLambda can write currentPage. The start values stay
     * until updateState's compare-and-set succeeds.
     */
    val _uiState: MutableStateFlow<UiState> = MutableStateFlow(
        UiState(0, "", emptyList(), emptyList(), false, null, TaggedHolder(7))
    )
    val uiStateFlow = _uiState.asStateFlow()

    /**
     * Pages visited, latest last, each page held once; it starts at 0 to match the initial
     * currentPage.
     */
    val pageHistory: ArrayList<Int> = arrayListOf(0)

    init {
        launchInScope(dispatcher) {
            updateState()
            syncNotificationTags()
        }
    }

    private suspend fun updateState() {
        val editions = getEditionUseCase.getEditions()
        val edition = getEditionUseCase.editionRepository.getSelectedEdition()
        val tabs = getEditionUseCase.getTabs()
        // Only tabs with show set count, ordered by order; the first one becomes the current tab.
        val visibleTabs = tabs.filter { it.show }.sortedBy { it.order }
        // Retry loop: if another writer, such as a page change setting currentPage, replaces the
        // value between the read and compareAndSet, the copy is rebuilt from the fresh value so
        // that write is not lost.
        while (true) {
            val current = _uiState.value
            val currentTab = visibleTabs.firstOrNull()
            val sectionHeaderConfig = ItemMapper.toItem(linkResolver.getSectionHeader("news.example", "", true))
            // Flattens one level. Elements A (children a1 hidden, a2 shown) and B give [A, a2, B].
            // Children of a hidden parent are dropped with it. No tab or null elements give an
            // empty list.
            val filteredSections = currentTab?.elements
                ?.filter { it.showInFrontPage }
                ?.fold(mutableListOf<SectionsElementViewEntity>()) { acc, element ->
                    acc.add(element)
                    element.elements?.filter { it.showInFrontPage }?.forEach { acc.add(it) }
                    acc
                }
                ?.toList()
                ?: emptyList()
            val updated = current.copy(
                editionSelected = edition,
                sections = filteredSections,
                tab = currentTab,
                editions = editions,
                headerConfig = sectionHeaderConfig
            )
            if (_uiState.compareAndSet(current, updated)) break
        }
        // The front page kept for reading offline (My Zone's "Leer sin conexión").
        getEditionUseCase.selectedFrontPageUrl = _uiState.value.sections.firstOrNull()?.url
    }

    private suspend fun syncNotificationTags() {
        val infoTags = (notificationRepository.fetchInfoTags()
            ?.map { it.toInfoTagEntity() }
            ?: emptyList())
        val edition = getEditionUseCase.editionRepository.getSelectedEdition()
        // With no config for this edition, editionTags is null and both lists count as empty.
        val editionTags = checkTagsStore.preferences.getNotificationConfig().editions[edition]
        // A tag is active when the user enabled it, or when it is on by default and the user did not disable it.
        val activeTags = infoTags.filter { entity ->
            val tag = entity.checkTag.firstOrNull()
            val excluded = editionTags?.disabled.orEmpty().contains(tag) || !entity.check
            !excluded || editionTags?.enabled.orEmpty().contains(tag)
        }
        val inactiveTags = infoTags.minus(activeTags.toSet())
        val currentEdition = getEditionUseCase.editionRepository.getSelectedEdition()
        // Entities with an empty checkTag add nothing to either set.
        notificationTagSyncer.saveNotificationConfig(
            topic = currentEdition,
            enabled = activeTags.mapNotNull { it.checkTag.firstOrNull() }.toSet(),
            disabled = inactiveTags.mapNotNull { it.checkTag.firstOrNull() }.toSet(),
        )
        // Every current tag without "|" is passed to editTag with false; tags containing "|" are
        // left as they are.
        Airship.b().currentTags()
            .toList()
            .filter { it.contains("|").not() }
            .map { AirshipInitializer.editTag(it, false) }
        // Appends every tag of each active entity, not only the first one used above.
        activeTags.forEach { AirshipInitializer.editTags(it.checkTag , append = true) }

    }

}
