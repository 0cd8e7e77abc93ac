package viewstate

/**
 * The per-item states of a section list (AppHelpers.sectionList keeps one in a remembered state):
 * a value by item key, kept across recompositions; absent keys read null.
 */
class ItemStates {
    private val states = HashMap<Any, Any?>()

    operator fun get(key: Any): Any? = states[key]

    operator fun set(key: Any, value: Any?) {
        states[key] = value
    }
}
