package com.evsanor.dravino.android.view

/** The page of kit web content a [WebViewerLayout] banner shows. */
enum class WebContentType {
    NONE,
    HOME,
    EXPLORE,
    ORDER,
    PAGE_0,
    PAGE_N1,
}
