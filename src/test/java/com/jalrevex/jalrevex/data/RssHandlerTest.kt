/*
 * Writes a small RSS feed to a temporary file, parses it with the JVM's SAX parser and this
 * handler, and checks the fields of the collected `Noticias`. The feed's two items differ on
 * purpose: the first carries two descriptions and an author, and the second has only a title and
 * link.
 */
package com.jalrevex.jalrevex.data

import java.io.File
import javax.xml.parsers.SAXParserFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The older app's RSS handler: a feed's items become Noticias, numbered in document order. */
@RunWith(RobolectricTestRunner::class)
class RssHandlerTest {

    @Test
    fun feedItemsBecomeNoticias() {
        val feed = File.createTempFile("feed", ".xml").apply {
            deleteOnExit()
            // The first item's second description is the one expected in `descripcion2`.
            writeText(
                """<?xml version="1.0" encoding="UTF-8"?>
                <rss><channel><title>Portada</title><link>x</link><description>d</description><lastBuildDate>Mon, 1 Jan 2024</lastBuildDate>
                <item><title>Uno</title><link>https://example.org/1</link><description>resumen</description><description>entera</description><author>Ana</author></item>
                <item><title>Dos</title><link>https://example.org/2</link></item>
                </channel></rss>""",
            )
        }
        // Android's SAX parser reports local names by default; the JVM's does so when namespace aware.
        val handler = RssHandler()
        SAXParserFactory.newInstance().apply { isNamespaceAware = true }.newSAXParser().parse(feed, handler)
        val noticias = handler.noticias
        assertEquals(listOf("Uno", "Dos"), noticias.map { it.titulo })
        assertEquals(listOf(0, 1), noticias.map { it.id })
        assertEquals("entera", noticias[0].descripcion2)
        assertEquals("Ana", noticias[0].autor)
        // The channel's `lastBuildDate` is expected on an item as `dateUpdateSection`, even though
        // the item has no date of its own.
        assertEquals("Mon, 1 Jan 2024", noticias[1].dateUpdateSection)
        // The second item has no author element, so its author must stay null and not carry over
        // the first item's "Ana".
        assertNull(noticias[1].autor)
    }
}
