/*
 * Forwards a SAX element-start event to one of two static handlers, along with three context
 * objects captured at construction. Each constructor fixes kind, 0 for the license-XML expunge
 * handler and 1 for the bundle handler, and stores its arguments in untyped fields that start
 * casts back.
 */
package com.evsanor.dravino.android.core.layout.expunges

import android.sax.StartElementListener
import com.evsanor.dravino.android.core.NDWrapper
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.core.net.BundleService
import kotlin.jvm.internal.Ref
import org.xml.sax.Attributes

class ExpungeStartListener: StartElementListener {
    val target: Any?
    val source: Any?
    val secondary: Any?
    val tertiary: Any?
    val kind: Int

    constructor(xml: LoaderFromLicenseXml, layoutService: NDWrapper<*>, title: MyLibraryItem, service: NDWrapper<*>) {
        target = xml
        this.source = layoutService
        secondary = service
        tertiary = title
        kind = 0
    }

    constructor(target: Ref.ObjectRef<String?>, service: Service, region: Ref.LongRef, name: ArrayList<*>) {
        this.target = target
        source = service
        secondary = region
        tertiary = name
        kind = 1
    }

    override fun start(attributes: Attributes?) {
        when (kind) {
            // The item kept in tertiary is passed before the wrapper kept in secondary, which
            // restores the handler's parameter order.
            0 -> LoaderFromLicenseXml.onExpungeStart(target as LoaderFromLicenseXml?, source as NDWrapper<*>?,
                    tertiary as MyLibraryItem?, secondary as NDWrapper<*>?, attributes)

            else -> BundleService.onBundleElementStart(target as Ref.ObjectRef<String?>?, source as Service?,
                    secondary as Ref.LongRef?, tertiary as ArrayList<*>?, attributes)
        }
    }
}
