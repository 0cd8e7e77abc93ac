@file:JvmName("NewsDetailKt")

package com.jalrevex.jalrevex.domains.news

/**
 * Entries are lowercase and unaccented, so an equality match needs that exact form.
 */
val specialGenres =
  listOf("opinion", "analisis", "editorial", "tribuna", "columna", "elacento", "vineta")
