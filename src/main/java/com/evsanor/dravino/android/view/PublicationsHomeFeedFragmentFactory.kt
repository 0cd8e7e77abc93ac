/*
 * Supplies the publications home feed fragment wherever a HomeFeedFragmentFactory is expected,
 * passing the optional article id and the widget flag unchanged to
 * PublicationsHomeFeedFragment.newInstance.
 */
package com.evsanor.dravino.android.view

import com.evsanor.dravino.android.fragment.BaseFragment
import com.evsanor.dravino.android.publications.fragment.PublicationsHomeFeedFragment
import com.evsanor.dravino.android.reading.nativeflow.HomeFeedFragmentFactory

class PublicationsHomeFeedFragmentFactory : HomeFeedFragmentFactory {
    override fun createHomeFragment(articleId: String?, fromWidget: Boolean): BaseFragment {
        return PublicationsHomeFeedFragment.newInstance(articleId, fromWidget)
    }
}
