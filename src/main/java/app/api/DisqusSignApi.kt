/*
 * POSTs a sign request body to a caller-supplied URL. The caller also supplies the x-firma-disqus
 * header value and the Content-Type header value, which Retrofit sends with the request.
 */
package app.api

import com.jalrevex.common_functions.data.network.entities.request.DisqusSignRequest
import com.jalrevex.common_functions.data.network.entities.response.DisqusSignResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

interface DisqusSignApi {

    @POST
    fun postDisqusSign(
        @Url url: String,
        @Header("x-firma-disqus") disqusSign: String,
        @Header("Content-Type") disqusContent: String,
        @Body data: DisqusSignRequest
    ): Call<DisqusSignResponse>
}
