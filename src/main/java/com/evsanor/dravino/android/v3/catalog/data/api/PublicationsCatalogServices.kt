package com.evsanor.dravino.android.v3.catalog.data.api

import com.evsanor.dravino.android.core.catalog.data.model.RecentlyReadDto
import com.evsanor.dravino.android.v3.catalog.data.model.CatalogRootDto
import retrofit2.http.GET as f_2
import retrofit2.Response as q0_2
import retrofit2.http.Query as t_2
import retrofit2.http.QueryMap as u_2
import retrofit2.http.Url as y_2

/**
 * Every call takes its full URL from the caller and sends the token as the "accessToken"
 * parameter, so no base path lives here.
 */
interface PublicationsCatalogServices {

    @f_2
    suspend fun getRootCatalog(
        @y_2 url: String,
        @u_2 root: Map<String, String>,
        @t_2("accessToken") accessToken: String,
    ): q0_2<CatalogRootDto>

    @f_2
    suspend fun getRecentlyRead(
        @y_2 url: String,
        @t_2("accessToken") accessToken: String,
    ): q0_2<List<RecentlyReadDto>>
}
