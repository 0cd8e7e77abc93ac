/*
 * Defines the closed set of updates the radio screen can receive, each case carrying only the data
 * for one change: new radio data with its optional library item, PDF controller and article, or a
 * new data type, section, purchase request, position label or image. Because the interface is
 * sealed, a when over it can cover every case without an else branch.
 */
package com.evsanor.dravino.android.radio.v2.ui

import android.graphics.Bitmap

import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.radio.model.IssueBuyingRequest
import com.evsanor.dravino.android.radio.model.RadioArticle
import com.evsanor.dravino.android.radio.model.RadioData
import com.evsanor.dravino.android.radio.model.RadioDataType
import com.evsanor.dravino.android.radio.model.RadioSection

import app.download.pdf.PdfDocumentController as PdfController
sealed interface ViewState {
    data class NewRadioData(val radioData: RadioData, val libraryItem: MyLibraryItem?, val pdfController: PdfController?, val radioItem: RadioArticle?) : ViewState
    /**
     * A single object, so it carries no data and every use is the same instance.
     */
    object NoRadioData : ViewState
    data class RadioTypeDetected(val dataType: RadioDataType) : ViewState
    data class SectionChanged(val section: RadioSection?) : ViewState
    data class IssueBuyingRequired(val request: IssueBuyingRequest) : ViewState
    data class ToolbarCurrentPositionLabel(val value: String) : ViewState
    data class ArticleImageChanged(val bitmap: Bitmap?) : ViewState

}
