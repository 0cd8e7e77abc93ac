/*
 * Shows one article in a dialog with no title bar. onCreate builds a CopyArticleView for the
 * article passed to the constructor, and the view's callback closes the dialog.
 */
package com.evsanor.dravino.android.reading.nativeflow.dialog

import android.content.Context
import android.os.Bundle
import android.view.Window
import com.evsanor.dravino.android.core.layout.Article

class CopyArticleDialog(context: Context?, private val article: Article) : BaseSmartFlowDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is requested before setContentView because window features must be asked for before
        // any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val copyArticleView = CopyArticleView(context) { dismiss() }
        copyArticleView.showArticle(article)
        setContentView(copyArticleView)
    }

    companion object {
        /** The copy view's close callback (MultiTaskDispatcher's DismissListener): dismisses the dialog. */
        @JvmStatic
        fun onDismissed(dialog: CopyArticleDialog) = dialog.dismiss()
    }
}
