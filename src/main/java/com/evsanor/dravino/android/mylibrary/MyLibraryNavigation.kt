/*
 * Base class for library navigation events; GoToNewOrder and GoToPageView each pass a cid to it.
 */
package com.evsanor.dravino.android.mylibrary

sealed class MyLibraryNavigation(val cid: String)
