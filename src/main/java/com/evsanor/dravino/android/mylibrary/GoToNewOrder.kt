/*
 * Navigation event for a new order, with a date and a force-download flag.
 */
package com.evsanor.dravino.android.mylibrary

class GoToNewOrder(cid: String, val date: String, val forceDownload: Boolean) : MyLibraryNavigation(cid)
