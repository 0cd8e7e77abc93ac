/*
 * Top-level helpers that map a contentRestrictions string to a ContentStatus and test that status.
 * JvmName makes Java callers see them on class NewsDetailKt.
 */
@file:JvmName("NewsDetailKt")

package com.jalrevex.jalrevex.domains.news

import app.content.model2.ContentRestrictionParser
import app.content.model2.ContentStatus

val specialGenres =
  listOf("opinion", "analisis", "editorial", "tribuna", "columna", "elacento", "vineta")

/** The access tier a content's contentRestrictions string names. */
fun String?.toContentRestriction(): ContentStatus = ContentRestrictionParser.parse(this)

/**
 * Each test is a plain equality check against one status constant.
 */
fun ContentStatus.isPremium(): Boolean = this == ContentStatus.PREMIUM

fun ContentStatus.isIncluded(): Boolean = this == ContentStatus.INCLUDED

fun ContentStatus.isFreemium(): Boolean = this == ContentStatus.FREEMIUM

fun ContentStatus.isFreemiumT2(): Boolean = this == ContentStatus.FREEMIUM_T2
