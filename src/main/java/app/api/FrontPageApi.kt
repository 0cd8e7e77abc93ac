package app.api

import com.jalrevex.common_functions.data.network.entities.response.frontPage.FrontPageResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Url

interface FrontPageApi {

    @GET
    fun getFrontPage(@Url url: String): Call<FrontPageResponse>

    /**
     * With encoded set, the path goes in unescaped, so "/home" requests app/home relative to the
     * base URL.
     */
    @GET("app{path}")
    fun getFrontPageByPath(@Path(value = "path", encoded = true) path: String): Call<FrontPageResponse>
}
