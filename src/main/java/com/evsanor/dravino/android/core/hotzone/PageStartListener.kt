package com.evsanor.dravino.android.core.hotzone

import android.sax.StartElementListener
import com.evsanor.dravino.android.core.layout.IssueLayout
import com.evsanor.dravino.android.core.layout.pages.LoaderFromLicenseXml
import org.xml.sax.Attributes

/**
 * SAX start listener whose [kind] picks the handler; [target] and [extra] are what that handler takes.
 * Kind 7: a licence Page element, added to the LoaderFromLicenseXml [target] for the IssueLayout [extra].
 */
class PageStartListener(val kind: Int, val target: Any?, val extra: Any?) : StartElementListener {
    override fun start(attributes: Attributes) {
        when (kind) {
            7 -> LoaderFromLicenseXml.addPage(target as LoaderFromLicenseXml, extra as IssueLayout?, attributes)
        }
    }
}
