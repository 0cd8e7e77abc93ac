/*
 * A supplier that reads the library catalog from the ServiceLocator singleton each time it is
 * invoked, instead of holding a reference of its own.
 */
package com.evsanor.dravino.android.ui

import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog
import com.evsanor.dravino.android.di.ServiceLocator

internal object LibraryCatalogProvider : () -> MyLibraryCatalog {
    override fun invoke(): MyLibraryCatalog = ServiceLocator.getInstance().myLibraryCatalog
}
