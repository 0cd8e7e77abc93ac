/*
 * Names the SDK's service component type; it adds nothing to ServiceComponent.
 */
package com.evsanor.sdk.di

import com.evsanor.dravino.android.di.ServiceComponent

interface SdkServiceComponent : ServiceComponent
