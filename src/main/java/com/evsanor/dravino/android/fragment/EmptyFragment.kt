/*
 * Fragment that only inflates the empty layout and takes all other behaviour from BaseFragment.
 */
package com.evsanor.dravino.android.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evsanor.dravino.android.R

class EmptyFragment: BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedViewState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_empty, container, false)
    }
}
