/*
 * Forwards a SAX element-start event to one of four static handlers chosen by the constructor's
 * kind, casting the untyped target to whatever type that handler takes.
 */
package com.evsanor.dravino.android.core.layout

import android.sax.StartElementListener
import com.evsanor.dravino.android.publications.books.drm.EncryptionManifest
import kotlin.jvm.internal.Ref
import org.xml.sax.Attributes

/**
 * Dispatches an element start to the handler selected by [kind].
 */
class LayoutStartListener(val target: Any?, val kind: Int): StartElementListener {

    override fun start(attributes: Attributes?) {
        // Only 0, 1 and 2 are matched; any other kind, negative ones too, goes to the URI-capture
        // branch.
        when (kind) {
            0 -> Image.Loader.startImage(target as Image.Loader?, attributes)
            1 -> IssueLayout.parseIssueAttributes(target as IssueLayout?, attributes)
            2 -> TextBlock.Loader.startTextBlock(target as TextBlock.Loader?, attributes)
            else -> EncryptionManifest.captureUriAttribute(target as Ref.ObjectRef<String>?, attributes)
        }
    }
}
