/*
 * Supplies helpers for permissions, date formatting and resources, each built from the given
 * Context. Every call makes a new instance and nothing is cached, so any sharing must be arranged
 * by the caller.
 */
package com.evsanor.dravino.android.di

import android.content.Context

import com.evsanor.dravino.android.core.DateFormatWrapper
import com.evsanor.dravino.android.core.ResourcesManager
import com.evsanor.dravino.android.permissions.PermissionHelperWrapper

class BaseCoreModule {

    fun providePermissionHelperWrapper(context: Context): PermissionHelperWrapper =
            PermissionHelperWrapper(context)

    fun provideDateFormatWrapper(context: Context): DateFormatWrapper = DateFormatWrapper(context)

    fun provideResourcesManager(context: Context): ResourcesManager = ResourcesManager(context)
}
