package com.evsanor.dravino.android.utils.mapper

/**
 * Map from one class to another and back
 */
abstract class Mapper<From, To> : BaseMapper<From, To>() {
    /**
     * Map back from one class to another
     */
    abstract fun reverse(to: To): From

    /**
     * MapList To to From
     */
    fun reverseList(tos: List<To>): List<From> = tos.map { reverse(it) }
}
