/*
 * Extension helpers that reduce reader positions and publication data to plain values, including
 * the reading-map models. They read only their receivers and return new values and hold no state,
 * so call order does not matter. Nullable location and size fields fall back to zero, or to false,
 * instead of throwing.
 */
@file:JvmName("PublicationExtKt")

package com.evsanor.dravino.android.publications.books.model

import com.evsanor.dravino.android.core.analytics.readingmap.model.book.ReadingFragment
import com.evsanor.dravino.android.core.analytics.readingmap.model.book.ReadingFrame

import io.flowpub.androidsdk.publication.Link
import io.flowpub.androidsdk.publication.Locator
import io.flowpub.androidsdk.publication.Publication

/**
 * Drops everything from the last '#' onward, so "ch1.xhtml#sec2" becomes "ch1.xhtml"; an href
 * without '#' comes back unchanged.
 */
internal fun Link.getFormattedHref(): String {
    var formattedLink = this.href

    val lastCategoryIndex = formattedLink.lastIndexOf('#')

    if (lastCategoryIndex != -1) {
        formattedLink = formattedLink.substring(0, lastCategoryIndex)
    }

    return formattedLink
}

/**
 * True when the position lies fewer than 10 units before publicationSize; a null publicationSize
 * gives false, and a null position counts as 0.
 */
internal fun Locator.isLastPage(): Boolean {
    return publicationSize?.let {
        // Example: size 1000 and position 995 give a distance of 5, which is below 10, so the
        // result is true; position 900 gives 100, so it is false.
        val distanceFromEnd = it - (locations?.position ?: 0)
        distanceFromEnd < 10
    } ?: false
}

/**
 * Sums textLength over processedResources; a null list gives 0, and an empty list gives the fold's
 * start value of 0.
 */
internal fun Publication.size(): Int {
    return processedResources?.asSequence()?.map {
        it.textLength
    }?.fold(0) { acc, i -> acc + i } ?: 0
}

/**
 * Always returns one ReadingFrame. Only a list of exactly two locators, read as start and end,
 * gives it fragments; any other size gives an empty fragment list.
 */
internal fun List<Locator>.toReadingFrames(): List<ReadingFrame> {
    val readingFrame = when {
        size == 2 -> {
            // When both ends are in the same resource, one fragment runs from the start's relative
            // offset to the end's, falling back to the end resource's size and then to 0.
            if (this[0].href == this[1].href) {
                val fragment = ReadingFragment(
                    filename = this[0].href,
                    fragmentStartOffset = this[0].locations?.relativePosition ?: 0,
                    fragmentEndOffset = this[1].locations?.relativePosition
                        ?: this[1].resourceSize
                        ?: 0,
                    absoluteStartOffset = this[0].locations?.position ?: 0,
                    absoluteEndOffset = this[1].locations?.position ?: this[1].publicationSize ?: 0
                )
                listOf(fragment)
            } else {
                // When the ends are in different resources, the first fragment runs from the start
                // offset to the end of the start resource.
                val fragment1 = ReadingFragment(
                    filename = this[0].href,
                    fragmentStartOffset = this[0].locations?.relativePosition ?: 0,
                    fragmentEndOffset = this[0].resourceSize ?: 0,
                    absoluteStartOffset = this[0].locations?.position ?: 0,
                    absoluteEndOffset = (this[0].locations?.position ?: 0) + (this[0].resourceSize ?: 0)
                )
                // The second fragment covers the end resource from offset 0. Its absolute start
                // reuses the first fragment's absolute end, which is position plus resource size,
                // so position 100 and size 50 give 150 for both.
                val fragment2 = ReadingFragment(
                    filename = this[1].href,
                    fragmentStartOffset = 0,
                    fragmentEndOffset = this[1].locations?.relativePosition
                        ?: this[1].resourceSize ?: 0,
                    absoluteStartOffset = (this[0].locations?.position ?: 0) + (this[0].resourceSize ?: 0),
                    absoluteEndOffset = this[1].locations?.position ?: this[1].publicationSize ?: 0
                )
                listOf(fragment1, fragment2)
            }
        }
        else -> listOf()
    }

    return listOf(
        ReadingFrame(
            fragments = readingFrame
        )
    )
}
