/*
 * Carries a server command parsed from a response: its kind and optional text payload, where
 * unknown or missing kinds fall back to Action.
 */
package com.evsanor.dravino.android.network.requesthelper

import java.util.Locale

class DqCommand(
        var type: Type = Type.Action,
        var data: String? = null
) {
    enum class Type {
        Alert,
        ReloadCatalog,
        Action;

        companion object {
            fun fromString(value: String?): Type {
                // Matching ignores case, so "RELOAD_CATALOG" and "ReloadCatalog" both give
                // ReloadCatalog; null or any unrecognised name, e.g. "popup", gives Action.
                return when (value?.lowercase(Locale.ROOT)) {
                    "alert" -> Alert
                    "reloadcatalog" -> ReloadCatalog
                    "reload_catalog" -> ReloadCatalog
                    "action" -> Action
                    else -> Action
                }
            }
        }
    }
}
