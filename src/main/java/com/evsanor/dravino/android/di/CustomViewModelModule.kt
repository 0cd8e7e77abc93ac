/*
 * Lets Dagger build a DeviceManagementViewModel from a Context; the binding is unscoped, so every
 * injection gets a new instance.
 */
package com.evsanor.dravino.android.di

import android.content.Context
import com.evsanor.dravino.android.devicemanagement.DeviceManagementViewModel
import dagger.Module
import dagger.Provides

@Module
class CustomViewModelModule {
    @Provides
    fun providesDeviceManagementViewModel(context: Context): DeviceManagementViewModel =
        DeviceManagementViewModel(context)
}
