/*
 * Builds a Retrofit client for a RestApi subtype whose endpoint interface is supplied by the
 * subclass. The OkHttp client adds shared headers, a request cap and timeouts, and the Gson
 * instance adds custom deserializers for the ProserEntityDto envelope.
 * NetworkToDtoErrorInterceptor turns connection failures into a synthetic 200 response carrying a
 * "ko" envelope from makeProserError. As a result, callers receive transport errors as ordinary
 * parsed responses. On the way back, the deserializers map absent, null or string payloads to null
 * output.
 */
package com.nordetor.prisauseraccountsdk.common.data.restapi

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.nordetor.prisauseraccountsdk.common.data.dto.ProserEntityDto
import com.nordetor.prisauseraccountsdk.common.data.dto.ProserOutputDto
import com.nordetor.prisauseraccountsdk.common.data.dto.ProserResponseDto
import com.nordetor.prisauseraccountsdk.common.extensions.isNull
import com.nordetor.prisauseraccountsdk.user_account.logs.Loggers
import com.nordetor.prisauseraccountsdk.user_login.data.sources.dto.UserDto
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.lang.reflect.Type
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal abstract class RestApiBase<T>(
    private val baseUrl: String,
    private val nordetorApiToken: String,
    private val userAgent: String
) where T : RestApi {

    /**
     * This is lazy, so it is built on first access, after construction has finished. An eager
     * initializer here would run before gson below is assigned. Scalars comes first, so String and
     * primitive return types use it and all other types fall through to Gson.
     */
    val retrofitAPI: T by lazy {
       Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(getHttpClient(nordetorApiToken, userAgent))
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(getApiEndpointClass())
    }

    /**
     * Adapters match by exact parameterized type. ProserEntityDto<UserDto> and
     * ProserEntityDto<Unit> go through ProserEntityDeserializer, ProserEntityDto<Any> goes through
     * OutputDeserializer, and every other type uses Gson's defaults.
     */
    private val gson = GsonBuilder()
        .registerTypeAdapter(
            TypeToken.getParameterized(ProserEntityDto::class.java, Any::class.java).type,
            OutputDeserializer(Any::class.java)
        )
        .registerTypeAdapter(
            TypeToken.getParameterized(ProserEntityDto::class.java, UserDto::class.java).type,
            ProserEntityDeserializer(UserDto::class.java)
        )
        .registerTypeAdapter(
            TypeToken.getParameterized(ProserEntityDto::class.java, Unit::class.java).type,
            ProserEntityDeserializer(Unit::class.java)
        )

        .create()

    abstract fun getApiEndpointClass(): Class<T>

    private fun getDispatcher() =
        Dispatcher().apply {
            // Asynchronous calls beyond 50 in flight on this client wait in the dispatcher's
            // queue.
            maxRequests = 50
        }

    /**
     * addHeader appends to any existing header of the same name rather than replacing it.
     */
    private fun getHeaderInterceptor(apiToken: String, userAgent: String) =
        Interceptor { chain ->
            val request = chain.request()
                .newBuilder()
                .addHeader("Accept", "application/json")
                .addHeader("x-api-key", apiToken)
                .addHeader("User-Agent", userAgent)
                .build()

            chain.proceed(request)
        }
    private fun getLoggingInterceptor() =
        HttpLoggingInterceptor().apply {
            // At NONE this interceptor logs nothing.
            level = HttpLoggingInterceptor.Level.NONE
        }

    /**
     * Interceptors run in the order added. The error interceptor therefore wraps the logging and
     * header interceptors and catches IO failures from them as well as from the network.
     */
    private fun getHttpClient(apiToken: String, userAgent: String) =
        OkHttpClient
            .Builder()
            .addInterceptor(NetworkToDtoErrorInterceptor(::makeProserError)) //El ultimo interceptor tendria que ser el de logging
            .addInterceptor(getLoggingInterceptor())
            .addInterceptor(getHeaderInterceptor(apiToken, userAgent))
            .dispatcher(getDispatcher())
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(120, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()

    /**
     * Returns JSON text for a ProserResponseDto. Its result list is ["ko", errorCode, message],
     * with empty portal, operation and input params, and Unit as output.
     */
    private fun makeProserError(messsage: String, errorCode: Int): String {
        return Gson().toJson(
            ProserResponseDto(
                ProserOutputDto(
                    portal = "",
                    operation = "",
                    proserEntity = ProserEntityDto(
                        inputParams = emptyMap(),
                        result = listOf("ko", errorCode, messsage),
                        output = Unit
                    )
                )
            )
        )
    }

    class NetworkToDtoErrorInterceptor(
        private val makeErrorBody: (String, Int) -> String
    ) : Interceptor {

        /**
         * Only IOExceptions are converted; other exceptions propagate. SocketTimeoutException and
         * UnknownHostException are IOException subclasses, so they must precede the general catch.
         * Otherwise a timeout would report -3 instead of -1.
         */
        override fun intercept(chain: Interceptor.Chain): Response {
            val req = chain.request()
            return try {
                chain.proceed(req)
            } catch (e: SocketTimeoutException) {
                synthetic200(req, makeErrorBody("No remote conection", -1))
            } catch (e: UnknownHostException) {
                synthetic200(req, makeErrorBody("No remote conection", -2))
            } catch (e: java.io.IOException) {
                synthetic200(req, makeErrorBody("No remote conection", -3))
            }
        }

        /**
         * Because the code is 200, the call is not treated as an HTTP error. The failure shows
         * only as "ko" in the parsed result.
         */
        private fun synthetic200(req: Request, bodyJson: String): Response =
            Response.Builder()
                .request(req)
                .protocol(Protocol.HTTP_1_1)
                .code(200)
                .message("OK (synthetic)")
                .body(bodyJson.toResponseBody("application/json".toMediaType()))
                .build()
    }

    /**
     * Returns the element parsed as type only when it is a JSON object. JSON null, strings (empty
     * or not), numbers, booleans and arrays all give null, as does a null context.
     */
    class OutputDeserializer<T>(private val type: Class<T>) : JsonDeserializer<T> {

        override fun deserialize(
            json: JsonElement,
            typeOfT: java.lang.reflect.Type,
            context: JsonDeserializationContext?
        ): T? {
            Loggers.vervose("Deserializando OutputDeserializer: $json")
            if (json.isJsonNull) {
                return null
            }

            return when {
                json.isJsonObject -> {
                    Loggers.vervose("Es un json object, deserializo")
                    context?.deserialize(json, type)
                }

                json.isJsonPrimitive && json.asJsonPrimitive.isString -> {
                    if (json.asString.isEmpty())
                        Loggers.vervose("Es string o primitivo, asi que null")
                    else {
                        Loggers.vervose("No se que es. null")
                    }
                    null
                }

                else -> {
                    Loggers.vervose("No se que es. null")
                    null
                }
            }
        }
    }

    class ProserEntityDeserializer<T>(private val outputType: Class<T>) :
        JsonDeserializer<ProserEntityDto<T>> {
        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?
        ): ProserEntityDto<T>? {
            if (json == null || json.isJsonNull) return null

            // A non-object element makes asJsonObject throw, and the error is not caught here.
            val jsonObject = json.asJsonObject

            val inputParamsElement = jsonObject["_InputParams"]
            val resultElement = jsonObject["_Result"]
            val outputElement = jsonObject["_Output"]
            // This is parsed as a raw Map, so the String value type is not checked. A missing key
            // yields a null element, which falls back to an empty map.
            val inputParams: Map<String, String> = context?.deserialize(
                inputParamsElement,
                Map::class.java
            ) ?: emptyMap()

            // Untyped list parsing turns JSON numbers into Doubles. For example, -1 in ["ko", -1,
            // msg] reads back as -1.0. A missing key gives an empty list.
            val result: List<Any> = context?.deserialize(
                resultElement,
                List::class.java
            ) ?: emptyList<Any>()

            // Output is null when it is absent, JSON null or any string, e.g. "". Every other
            // shape is parsed into outputType.
            val output: T? = if (outputElement == null || outputElement.isJsonNull) {
                null
            } else {
                if (outputElement.isJsonPrimitive && outputElement.asJsonPrimitive.isString) {
                    null
                } else {
                    if (context != null) {
                        context.deserialize(
                            outputElement,
                            outputType
                        )
                    } else {
                        null
                    }
                }
            }

            val entity = ProserEntityDto(
                inputParams = inputParams,
                result = result,
                output = output
            )

            Loggers.vervose("$outputType, Entidad creada = $entity")

            @Suppress("UNCHECKED_CAST")
            return entity as ProserEntityDto<T>
        }
    }
}
