/*
 * Wraps a list of EventData items under the single property sdk.
 */
package com.nordetor.sdkanalytics.model

data class SdkEventList(val sdk: List<EventData>)
