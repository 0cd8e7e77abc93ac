package com.evsanor.dravino.android.v3.featured.data.api

import com.evsanor.dravino.android.publications.featured.data.model.FeaturedDocumentDto
import com.evsanor.dravino.android.v3.featured.data.model.FeaturedHotSpotPublicationsDto
import com.evsanor.dravino.android.v3.featured.data.model.RecommendedPublicationsDto
import retrofit2.http.GET as f_2
import retrofit2.Response as q0_2
import retrofit2.http.Query as t_2
import retrofit2.http.Url as y_2

interface FeaturedContentServices {

    /**
     * The document id goes into the URL path, not into a parameter.
     */
    @f_2
    suspend fun getDocument(
        @y_2 url: String,
        @t_2("accessToken") accessToken: String,
    ): q0_2<FeaturedDocumentDto>


    /**
     * offset and limit are sent as the "offset" and "limit" parameters. The data source always
     * passes offset 0 and limit 100.
     */
    @f_2
    suspend fun getRecommended(
        @y_2 url: String,
        @t_2("offset") offset: Int,
        @t_2("limit") limit: Int,
        @t_2("accessToken") accessToken: String,
    ): q0_2<RecommendedPublicationsDto>


    @f_2
    suspend fun getFeaturedByHotSpot(
        @y_2 url: String,
        @t_2("offset") offset: Int,
        @t_2("limit") limit: Int,
        @t_2("accessToken") accessToken: String,
    ): q0_2<FeaturedHotSpotPublicationsDto>
}
