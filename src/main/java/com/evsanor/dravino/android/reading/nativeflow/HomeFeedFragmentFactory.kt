/*
 * Creates home feed fragments for a given first article and widget flag.
 */
package com.evsanor.dravino.android.reading.nativeflow

import com.evsanor.dravino.android.fragment.BaseFragment

interface HomeFeedFragmentFactory {
    fun createHomeFragment(articleId: String?, fromWidget: Boolean): BaseFragment
}
