/*
 * A privacy option with an id and a mutable checked flag.
 */
package com.jalrevex.jalrevex.domains

data class PrivacyPreference(val id:String,val nombre:String, val description:String, var checked: Boolean = false)
