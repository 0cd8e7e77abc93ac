package app.measurement

/**
 * The measurement config's option maps, by the name of the property they configure
 * (TaggedHolder kind 3 looks up one option of one property in it).
 */
class ConfigStore {
    val propertiesByName: MutableMap<String?, Map<String, String?>> = HashMap()
}
