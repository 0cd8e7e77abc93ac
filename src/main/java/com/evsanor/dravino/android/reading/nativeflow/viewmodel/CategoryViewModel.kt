package com.evsanor.dravino.android.reading.nativeflow.viewmodel

import androidx.lifecycle.ViewModel

import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.reading.nativeflow.adapters.DataProvider

/**
 * Per-key maps live in the ViewModel, so they survive configuration changes.
 */
class CategoryViewModel : ViewModel() {
    var dataProviders: MutableMap<String, DataProvider> = mutableMapOf()
    var scrollArticles: MutableMap<String, Article> = mutableMapOf()
}
