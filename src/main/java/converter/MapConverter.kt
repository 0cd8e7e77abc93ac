package converter

/** The parameter maps the GfK agent takes: a HashMap, empty when there are none. */
object MapConverter {
    fun toHashMap(map: Map<String, String>?): HashMap<String, String> = HashMap(map ?: emptyMap())
}
