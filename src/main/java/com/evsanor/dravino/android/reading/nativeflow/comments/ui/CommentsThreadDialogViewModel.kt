/*
 * Keeps the comments dialog's article and service manager in a ViewModel so they outlive the
 * fragment; currentService is fetched again from a_2.f() on every read.
 */
package com.evsanor.dravino.android.reading.nativeflow.comments.ui

import androidx.lifecycle.ViewModel
import com.google.android.libraries.places.internal.a_2
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.layout.Article

class CommentsThreadDialogViewModel : ViewModel() {

    lateinit var serviceManager: ServiceManager

    lateinit var article: Article

    val currentService: Service
        get() = a_2.f()
}
