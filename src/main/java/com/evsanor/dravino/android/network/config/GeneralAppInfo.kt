/*
 * Holds device and app details that DqRequest copies into the client-info block, and clientNumber
 * into the authentication block.
 */
package com.evsanor.dravino.android.network.config

data class GeneralAppInfo(
        val codeVersion: String,
        val appVersion: String?,
        val systemManufacturer: String,
        val systemModel: String,
        val affiliation: String,
        val serviceName: String,
        val deviceUserName: String?,
        val networkOperatorName: String,
        val clientNumber: Int
)
