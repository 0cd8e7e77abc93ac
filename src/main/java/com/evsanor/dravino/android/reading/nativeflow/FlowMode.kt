/*
 * Lists the modes a native reading flow can run in.
 */
package com.evsanor.dravino.android.reading.nativeflow

enum class FlowMode {
    SmartFlow,
    Search,
    TopNews,
    Bookmarks,
    Similar,
    None,
    Category, TextView, Document
}
