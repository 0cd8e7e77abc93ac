/*
 * Top-level string constants, reachable from Java through the NotificationInfoKt class name.
 */
@file:JvmName("NotificationInfoKt")

package com.jalrevex.jalrevex.data.internal.editions

const val DAILY_TAG_SHORT_NAME = "diario"
const val ALERTS_TAG_SHORT_NAME = "alertas"
const val SPORTS_TAG_SHORT_NAME = "deportes"
