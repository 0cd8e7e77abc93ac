package mappers

/**
 * One followed author or tag as the alerts' subscription calls take it (AlertsViewModel builds it
 * with toAlertRequest): its id, and whether it is an author ("authors" collection) or a tag ("tags").
 */
data class AlertRequest(val id: String, val isAuthor: Boolean)
