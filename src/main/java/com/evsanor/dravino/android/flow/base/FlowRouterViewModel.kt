/*
 * Keeps the objects a flow router screen shares in a ViewModel, so they outlive view recreation.
 * Two are passed in, the translation controller is fetched once from the service locator, and the
 * rest are nullable fields that other code assigns after construction. Clearing the ViewModel
 * destroys the popup presenter, if one was set.
 */
package com.evsanor.dravino.android.flow.base

import androidx.lifecycle.ViewModel
import app.download.pdf.PdfDocumentController
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.core.translation.TranslationController
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.reading.nativeflow.ArticlePopupPresenter
import com.evsanor.dravino.android.reading.nativeflow.FlowRouterListener
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.FlowAdapter

class FlowRouterViewModel(
    val articlePreviewLayoutManager: ArticlePreviewLayoutManager,
    val appConfiguration: AppConfiguration
) : ViewModel() {

    val translationController: TranslationController = ServiceLocator.getInstance().translationController

    var issueFlowAdapter: FlowAdapter? = null
    var listener: FlowRouterListener? = null
    var popupPresenter: ArticlePopupPresenter? = null

    var article: Article? = null
    /**
     * Must be assigned before it is first read; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var internalListener: FlowListener

    var pdfDocumentController: PdfDocumentController? = null

    var myLibraryItem: MyLibraryItem? = null

    override fun onCleared() {
        super.onCleared()
        // The ?. call skips this when no presenter was ever assigned.
        popupPresenter?.destroy()
    }
}
