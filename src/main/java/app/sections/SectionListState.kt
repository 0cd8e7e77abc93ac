package app.sections

/** What ContentRenderer's section list (kind 8) shows: its [items], one lazy item each. */
data class SectionListState(val items: List<Any?> = emptyList())
