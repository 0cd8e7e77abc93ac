package com.evsanor.dravino.android.utils.mapper

/**
 * Map from one class to another
 */
abstract class BaseMapper<From, To> {
    /**
     * Map from one class to another
     */
    abstract fun map(from: From): To

    /**
     * MapList From to To
     */
    open fun mapList(froms: List<From>): List<To> = froms.map { map(it) }
}
