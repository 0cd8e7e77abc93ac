/*
 * A headline privacy option with an id and a mutable checked flag.
 */
package com.jalrevex.jalrevex.domains

data class PrivacyTitlePreference(val id:String, val nombre:String, var checked: Boolean = false )
