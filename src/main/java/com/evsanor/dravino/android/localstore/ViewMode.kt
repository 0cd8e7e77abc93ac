/*
 * Enumerates the layouts a library listing can be switched between.
 */
package com.evsanor.dravino.android.localstore

enum class ViewMode {
    List, GridSmall, Grid, Newsstand, Carousel
}
