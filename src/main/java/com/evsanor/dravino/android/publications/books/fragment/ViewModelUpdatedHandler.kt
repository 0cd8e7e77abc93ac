/*
 * Applies each view-model resource state to the reader fragment: Loading shows a progress dialog
 * and stores it on the fragment, Error dismisses that dialog if one exists and shows an alert
 * carrying action 6, and Loaded hides the reader before binding the loaded details.
 * finishReaderActivity needs an attached fragment.
 */
package com.evsanor.dravino.android.publications.books.fragment

import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.publications.books.vm.BookReaderViewModel

internal class ViewModelUpdatedHandler(
    private val fragment: BookReaderFragment
) : (Resource<BookReaderViewModel.BookReaderDetails>) -> Unit {

    override fun invoke(resource: Resource<BookReaderViewModel.BookReaderDetails>) {
        when (resource) {
            is Resource.Loading -> fragment.progress = fragment.showProgressDialog(null)
            is Resource.Error -> {
                fragment.progress?.dismiss()
                fragment.showErrorAlertDialog(resource.message, FragmentActionRunnable(fragment, 6))
            }
            is Resource.Loaded -> {
                fragment.hideReader()
                fragment.bindData(resource.data.license, resource.data.bookFile, resource.data.encryptionManifest, resource.data.isSample, resource.data.readingLocation)
            }
        }
    }

    companion object {
        fun finishReaderActivity(fragment: BookReaderFragment) {
            fragment.requireActivity().finish()
        }
    }
}
