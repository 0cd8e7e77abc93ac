/*
 * Contract for one button view: setting it up, showing or hiding it, and morphing between pill and
 * circle shapes.
 */
package com.jalrevex.jalrevex.new_front_page.domain

import android.view.View

interface JalreVexExpressManager {

    val jalreVexButton: View

    fun morphToPill()
    fun morphToCircle()

    fun showJalreVexExpressButton()
    fun hideJalreVexExpressButton()

    fun setUpJalreVexExpressButton()
}
