/*
 * Lists the id of each title's first issue, skipping titles with no issues.
 */
@file:JvmName("PuzzleCarouselKt")

package com.evsanor.dravino.android.core.puzzles.model

fun PuzzleCarousel.getIssueIds() = titleIssues.values.mapNotNull { it.firstOrNull() }.map { it.id }
