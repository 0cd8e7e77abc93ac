/*
 * Function object returning a newspaper's cid as a CharSequence.
 */
package com.evsanor.dravino.android.publications.vm

import com.evsanor.dravino.android.core.catalog.Newspaper

internal object NewspaperCidKey : Function1<Newspaper, CharSequence> {
    override fun invoke(it: Newspaper): CharSequence {
        return it.cid
    }
}
