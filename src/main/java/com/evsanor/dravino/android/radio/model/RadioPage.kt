/*
 * Holds a page's number as text, with its title, width and height.
 */
package com.evsanor.dravino.android.radio.model

class RadioPage(
    val number: String,
    val title: String,
    val width: Int,
    val height: Int
)
