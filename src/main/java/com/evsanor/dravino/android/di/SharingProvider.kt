/*
 * Names the sharing backends that key SharingModule's map of sharing use cases.
 */
package com.evsanor.dravino.android.di

enum class SharingProvider {
    DraviNo,
    Appsflyer,
}
