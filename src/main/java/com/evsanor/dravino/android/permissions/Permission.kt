/*
 * Lists two permission kinds: push and location.
 */
package com.evsanor.dravino.android.permissions

enum class Permission {
    PUSH, LOCATION
}
