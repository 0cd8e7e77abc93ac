package events

/**
 * An analytics event whose fields are its parameters: AppHelpers.createHashMap flattens one to a
 * parameter map through Gson (nested objects become maps, numbers doubles, nulls are left out).
 */
interface AnalyticsEvent
