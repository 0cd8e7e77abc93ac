package com.nordetor.prisauseraccountsdk.main.navigation

/**
 * Names the saved-state entry through which a screen hands a value of type [T] back to the one
 * below it.
 */
class NavKey<T>(val key: String)
