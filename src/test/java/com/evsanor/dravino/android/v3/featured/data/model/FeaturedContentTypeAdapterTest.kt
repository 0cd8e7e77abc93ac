package com.evsanor.dravino.android.v3.featured.data.model

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class FeaturedContentTypeAdapterTest {

    /** Entries whose id is missing or null are read with a null id, and the rest of the response with them. */
    @Test
    fun entriesWithoutAnIdAreRead() {
        val json = """{"items":[{"type":"Publication","data":{"cid":"ml01"}},
            {"type":"Publication","id":null,"data":{"cid":"ct02"}},{"type":"Publication","id":"p3","data":{"cid":"wr03"}}]}"""

        val items = Gson().fromJson(json, FeaturedHotSpotPublicationsDto::class.java).items!!.map { it as FeaturedContentDto.Publication }

        assertEquals(listOf(null, null, "p3"), items.map { it.id })
        assertEquals(listOf("ml01", "ct02", "wr03"), items.map { it.data.cid })
    }

    /** An entry written by the adapter is read back by it. */
    @Test
    fun writtenEntriesAreReadBack() {
        val gson = Gson()
        fun roundTrip(dto: FeaturedContentDto) = gson.fromJson(gson.toJson(dto, FeaturedContentDto::class.java), FeaturedContentDto::class.java)
        val publication = gson.fromJson("""{"type":"Publication","id":"p1","data":{"cid":"ml01"}}""", FeaturedContentDto::class.java)

        assertEquals(publication, roundTrip(publication))
        assertTrue(roundTrip(FeaturedContentDto.Empty()) is FeaturedContentDto.Empty)
    }
}
