/*
 * Implements RestApi by building one Retrofit endpoint proxy, backed by an OkHttp client and a
 * Gson converter with custom type adapters, and forwarding each call to it. The constructor calls
 * initRetrofit with nulls, so a default base URL and key are in place before any request is made;
 * a later initRetrofit call replaces baseUrl and the proxy for all following calls. Content
 * methods build full URLs from baseUrl or from fixed hosts. Account methods send to one fixed
 * service URL with an action name, the name of the identifying field, a token that
 * SecurityUtils.createTokenMd5 derives from that field, and the app version string. Results come
 * back as RxJava Observables, except getUserAccessToken, which returns a Retrofit Call.
 */
package com.jalrevex.jalrevex.data.net.restapi

import android.net.Uri
import com.jalrevex.jalrevex.data.BuildConfig
import com.jalrevex.jalrevex.data.config.VersionConfig
import com.jalrevex.jalrevex.data.dto.PrivacyPreferencesDTO
import com.jalrevex.jalrevex.data.dto.ProserOutputDeserializer
import com.nordetor.prisauseraccountsdk.common.data.dto.ProserResponseDto as ProserResponseDTO
import com.jalrevex.jalrevex.data.dto.SNTokenDTO
import com.jalrevex.jalrevex.data.dto.SearchResultDTO
import com.jalrevex.jalrevex.data.dto.TokenDTO
import com.jalrevex.jalrevex.data.dto.UUserDTO
import com.jalrevex.jalrevex.data.dto.comment.CommentResultDTO
import com.jalrevex.jalrevex.data.dto.comment.CommentResultDeserializer
import com.jalrevex.jalrevex.data.dto.edition.EditionDTO
import com.jalrevex.jalrevex.data.dto.edition.EditionDetailDTO
import com.jalrevex.jalrevex.data.dto.news.AuthorDTO
import com.jalrevex.jalrevex.data.dto.news.AuthorDeserializer
import com.jalrevex.jalrevex.data.dto.news.AuthorInfoDTO
import com.jalrevex.jalrevex.data.dto.news.LocationDTO
import com.jalrevex.jalrevex.data.dto.news.LocationDeserializer
import com.jalrevex.jalrevex.data.dto.news.NewsDetailDTO
import com.jalrevex.jalrevex.data.dto.news.ScoreDeserializer
import com.jalrevex.jalrevex.data.dto.news.ScoreboardDTO
import com.jalrevex.jalrevex.data.dto.news.element.BackingDTO
import com.jalrevex.jalrevex.data.dto.news.element.BackingDeserializer
import com.jalrevex.jalrevex.data.dto.section.SectionDetailContentDTO
import com.jalrevex.jalrevex.data.dto.section.SectionDetailContentDeserializer
import com.jalrevex.jalrevex.data.dto.section.SectionDetailDTO
import com.jalrevex.jalrevex.data.dto.section.SectionDetailDeserializer
import com.jalrevex.jalrevex.data.dto.section.SectionElementDTO
import com.jalrevex.jalrevex.data.dto.section.SectionElementDTOSerializer
import com.jalrevex.jalrevex.data.dto.tag.TagContentDTO
import com.jalrevex.jalrevex.data.net.SecurityUtils
import com.jalrevex.jalrevex.data.utils.CryptUtils
import com.jalrevex.jalrevex.data.utils.TimeUtils
import com.jalrevex.jalrevex.domains.PrivacyPreferences
import com.google.gson.GsonBuilder
import io.reactivex.Observable
import java.util.Date
import java.util.concurrent.TimeUnit
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class RestApiImpl : RestApi {

    /**
     * Empty until initRetrofit runs from init. getNewByUrl, getSection and getTag prefix their
     * paths with it, each with its own slash handling.
     */
    private var baseUrl: String = ""
    /**
     * Assigned by initRetrofit, which init already calls, so it is set before any public method
     * can run. Each later initRetrofit call replaces it.
     */
    private lateinit var retrofitAPI: RestEndPoint
    var token: String = ""

    /**
     * Must run before anything else so that retrofitAPI and baseUrl hold their defaults.
     */
    init {
        initRetrofit(null, null)
    }

    /**
     * For example, NAME "3.1" and CODE 42 give "3.1 (42)". Most account calls and getCommentNumber
     * send this string as the version argument.
     */
    private fun getAppVersionAndCode(): String = "${VersionConfig.NAME} (${VersionConfig.CODE})"

    /**
     * Caps the number of concurrent asynchronous requests across all hosts at 50. The per-host
     * limit stays at OkHttp's default.
     */
    private fun getDispatcher(): Dispatcher {
        val dispatcher = Dispatcher()
        dispatcher.maxRequests = 50
        return dispatcher
    }

    private fun getGsonConverterFactory(): Converter.Factory {

        // Gson uses these adapters instead of reflective field mapping for the listed DTO types.
        // ProserOutputDeserializer is registered twice, once with TokenDTO and once with UUserDTO
        // as its type argument, so both wrapped payloads are parsed by the same logic.
        val gson = GsonBuilder()
                .registerTypeAdapter(AuthorDTO::class.java, AuthorDeserializer())
                .registerTypeAdapter(LocationDTO::class.java, LocationDeserializer())
                .registerTypeAdapter(BackingDTO::class.java, BackingDeserializer())
                .registerTypeAdapter(SectionDetailDTO::class.java, SectionDetailDeserializer())
                .registerTypeAdapter(SectionDetailContentDTO::class.java, SectionDetailContentDeserializer())
                .registerTypeAdapter(SectionElementDTO::class.java, SectionElementDTOSerializer())
                .registerTypeAdapter(CommentResultDTO::class.java, CommentResultDeserializer())
                .registerTypeAdapter(TokenDTO::class.java, ProserOutputDeserializer<TokenDTO>())
                .registerTypeAdapter(UUserDTO::class.java, ProserOutputDeserializer<UUserDTO>())
                .registerTypeAdapter(ScoreboardDTO::class.java, ScoreDeserializer())
                .create()

        return GsonConverterFactory.create(gson)
    }

    /**
     * The key is captured when the client is built, so changing it needs a new client, which only
     * initRetrofit creates. The headers are added to every request this client sends.
     */
    private fun getHeaderInterceptor(apiToken: String): Interceptor {
        return Interceptor { chain ->
            val request: Request.Builder = chain.request().newBuilder()
            // The build flag chooses the agent string. True gives "NewsApp/<NAME>(android)" and
            // anything else gives "PostApp/<NAME> (Android)". The two strings differ in spacing
            // and case as well as in the name.
            val userAgent = when (BuildConfig.IS_PAIS) {
                true -> "NewsApp/${VersionConfig.NAME}(android)"
                else -> "PostApp/${VersionConfig.NAME} (Android)"
            }
            request.addHeader("Accept", "application/json")
            request.addHeader("x-api-key", apiToken)
            request.addHeader("User-Agent", userAgent)

            // The request rebuilt with the extra headers replaces the original for the rest of the
            // chain.
            chain.proceed(request.build())
        }
    }

    /**
     * Interceptors run in the order they are added, so the logging interceptor sees each request
     * before the header interceptor adds its headers. Timeouts are 60 s to connect, 120 s to write
     * and 60 s to read.
     */
    private fun getHttpClient(apiToken: String): OkHttpClient {
        return OkHttpClient.Builder()
                .addInterceptor(getLoggingInterceptor())
                .addInterceptor(getHeaderInterceptor(apiToken))
                .addInterceptorDebug()
                .dispatcher(getDispatcher())
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build()
    }

    private fun getLoggingInterceptor(): HttpLoggingInterceptor {
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        // At Level.NONE the interceptor passes traffic through without logging anything.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE)
        return httpLoggingInterceptor
    }

    /**
     * The identifying field is named "e", and the token is computed from e. The values c and k are
     * passed on unchanged.
     */
    override fun activateUser(product: String, e: String, c: String, k: String): Observable<ProserResponseDTO<UUserDTO>> {
        return retrofitAPI.userActivate(
                "https://crm.example/site/app/mobileService.php",
                "YOUR_API_KEY",
                product,
                "userActivate",
                "e",
                SecurityUtils.createTokenMd5(e),
                e,
                c,
                k,
                getAppVersionAndCode())
    }

    override fun confirmUser(e: String, c: String, k: String, pDat: String, view: String, o: String, product: String, b: String, t: String): Observable<ProserResponseDTO<UUserDTO>> {
        // The action name comes before the key here, unlike the other account calls, so each
        // argument must stay in the position RestEndPoint.confirmUser expects.
        return retrofitAPI.confirmUser("https://crm.example/site/app/mobileService.php",
                "userConfirmation",
                "YOUR_API_KEY",
                "e",
                SecurityUtils.createTokenMd5(e),
                e,
                c,
                k,
                pDat,
                view,
                o,
                product,
                b,
                t)
    }

    /**
     * Sends the action "getARCIdUser" with the email as identifier. The result is a plain string
     * map inside the response wrapper.
     */
    override fun getArcIdByEmail(email: String): Observable<ProserResponseDTO<Map<String, String>>> =
            retrofitAPI.getArcIdByEmail("https://crm.example/site/app/mobileService.php",
                    "YOUR_API_KEY",
                    "getARCIdUser",
                    "email",
                    SecurityUtils.createTokenMd5(email), email, getAppVersionAndCode())

    override fun getAuthorInfo(externalId: String): Observable<AuthorInfoDTO> {
        // externalId is put verbatim inside the JSON of the query string, and the whole string is
        // used as the request URL.
        val query = "https://news.example/pf/api/v3/content/fetch/author-service/?query={\"id\":\"$externalId\"}&_website=el-pais"
        return retrofitAPI.getAuthorInfo(query)
    }

    override fun getCommentNumber(id: String): Observable<CommentResultDTO> {
        // Changes once per minute, so responses can be cached within that minute
        val currentRnd = TimeUtils.getMinuteTimestamp(Date().time) / 1000
        // Uri.Builder percent-encodes each query value, so the space and parentheses in the
        // version string are escaped. appendEncodedPath adds its segment without encoding.
        val url = Uri.Builder()
                .scheme("https")
                .authority("news.example")
                .appendEncodedPath("ThreadeskupSimple")
                .appendQueryParameter("action", "info")
                .appendQueryParameter("th", id)
                .appendQueryParameter("rnd", currentRnd.toString())
                .appendQueryParameter("version_app", getAppVersionAndCode())
                .build().toString()


        return retrofitAPI.getComment(url)
    }

    override fun getEditionDetail(path: String): Observable<EditionDetailDTO> =
            retrofitAPI.getEditionDetail(path)


    /**
     * The editions document is fetched from a fixed absolute URL, and only its editions list is
     * emitted.
     */
    override fun getEditions(): Observable<List<EditionDTO>> {
        return retrofitAPI.getEditions("https://widgets.news.example/android/config/v2.x/v2.8/editions.js2")
                .map { editionsDTO -> editionsDTO.editions }
    }

    override fun getNewById(id: String): Observable<NewsDetailDTO> =
            retrofitAPI.getNewById(id)


    override fun getNewByUrl(url: String): Observable<NewsDetailDTO> =
            retrofitAPI.getNewsByUrl(baseUrl + "assets/?uri=" + url.split("?")[0])

    override fun getNews(): Observable<List<NewsDetailDTO>> =
            retrofitAPI.getNews()

    override fun getPrivacyPreferences(origin: String, product: String): Observable<ProserResponseDTO<PrivacyPreferencesDTO>> {
        // The identifying field is "portal". Its value is the same constant passed as the key, and
        // the token is computed from that constant, so no user-supplied value goes into the token.
        return retrofitAPI.getPrivacyPreferences(
                "https://crm.example/site/app/mobileService.php",
                "YOUR_API_KEY",
                product,
                origin,
                "getPreferencias",
                "portal",
                SecurityUtils.createTokenMd5("YOUR_API_KEY"),
                "YOUR_API_KEY",
                getAppVersionAndCode())
    }

    override fun getScoreboard(uri: String): Observable<ScoreboardDTO> =
            retrofitAPI.getScoreboard("https://api.scores.example/v1/$uri/results?api_key=YOUR_SCORES_API_KEY")


    override fun getSection(path: String): Observable<SectionDetailDTO> {
        return retrofitAPI.getSection(baseUrl.removeSuffix("/") + path)
    }

    override fun getSocialAccessToken(snToken: String, snId: String): Observable<ProserResponseDTO<SNTokenDTO>> =
            retrofitAPI.getSocialAccessToken("https://crm.example/site/app/mobileService.php",
                    "YOUR_API_KEY",
                    "getAccessTokenUser",
                    "sntoken",
                    SecurityUtils.createTokenMd5(snToken),
                    snToken,
                    snId,
                    getAppVersionAndCode())

    override fun getTag(url: String): Observable<TagContentDTO> =
            retrofitAPI.getTag(baseUrl + url.removePrefix("/"))

    /**
     * Sends the same arguments as getSocialAccessToken but returns a Call, which the caller must
     * execute or enqueue itself.
     */
    override fun getUserAccessToken(snToken: String, snId: String): Call<ProserResponseDTO<SNTokenDTO>>? {
        return retrofitAPI.getUserAccessToken("https://crm.example/site/app/mobileService.php",
                "YOUR_API_KEY",
                "getAccessTokenUser",
                "sntoken",
                SecurityUtils.createTokenMd5(snToken),
                snToken,
                snId,
                getAppVersionAndCode())
    }

    /**
     * The identifying field is "userid", and the token is computed from userId.
     */
    override fun getUserById(origin: String, product: String, userId: String): Observable<ProserResponseDTO<UUserDTO>> {
        return retrofitAPI.getUserById("https://crm.example/site/app/mobileService.php",
                "YOUR_API_KEY",
                product,
                origin,
                "userGetById",
                "userid",
                SecurityUtils.createTokenMd5(userId),
                userId,
                getAppVersionAndCode())
    }

    /**
     * A null baseUrl falls back to the default host and a null apiToken falls back to the decoded
     * built-in value. Retrofit rejects a base URL whose path does not end in "/", so a custom base
     * must keep the trailing slash. Each call builds a new client, converter and proxy.
     */
    override fun initRetrofit(baseUrl: String?, apiToken: String?) {
        this.baseUrl = baseUrl ?: "https://api.news.example/app/"
        // This local token shadows the property token, which this method leaves unchanged.
        val token: String = apiToken ?: CryptUtils.decode("UklNRFNvMV9keW53ZzdVSW1rY1hnQVZiaTRqN0k5ZkQtekR1YVVR")

        retrofitAPI = Retrofit.Builder().baseUrl(this.baseUrl)
                .client(getHttpClient(token))
                .addConverterFactory(getGsonConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(RestEndPoint::class.java)
    }

    /**
     * When privacyPreferences is null, all four preference arguments are passed as null. name,
     * surname1 and birthday may also be null.
     */
    override fun modifyUser(origin: String, product: String, userId: String, name: String?, surname1: String?, birthday: String?, privacyPreferences: PrivacyPreferences?): Observable<ProserResponseDTO<UUserDTO>> {
        return retrofitAPI.userModify("https://crm.example/site/app/mobileService.php",
                "YOUR_API_KEY",
                product,
                origin,
                "userModify",
                "userid",
                SecurityUtils.createTokenMd5(userId),
                userId,
                name,
                surname1,
                birthday,
                privacyPreferences?.robinson,
                privacyPreferences?.robinson3,
                privacyPreferences?.headline,
                privacyPreferences?.getFormattedPreferences(),
                getAppVersionAndCode())
    }

    override fun search(query: String, language: String, extraInfo: String): Observable<SearchResultDTO> =
            retrofitAPI.search("ep", language, query, extraInfo)

    override fun searchNext(url: String): Observable<SearchResultDTO> =
            retrofitAPI.searchNext(url)

    /**
     * The action is "sendMailConfirm" and the fixed value "activation" is sent after the
     * preference fields. The password and profile fields are passed through unchanged.
     */
    override fun sendConfirmationMail(origin: String, product: String, password: String, name: String, surname1: String, birthday: String, email: String, privacyPreferences: PrivacyPreferences?): Observable<ProserResponseDTO<Any>> {
        return retrofitAPI.sendConfirmationMail("https://crm.example/site/app/mobileService.php",
                "YOUR_API_KEY",
                product,
                origin,
                "sendMailConfirm",
                "email",
                SecurityUtils.createTokenMd5(email),
                email,
                password,
                name,
                surname1,
                birthday,
                privacyPreferences?.robinson,
                privacyPreferences?.robinson3,
                privacyPreferences?.headline,
                privacyPreferences?.getFormattedPreferences(),
                "activation",
                getAppVersionAndCode())

    }

    override fun sendMail(origin: String, product: String, email: String, privacyPreferences: PrivacyPreferences?, operation: String, language: String): Observable<ProserResponseDTO<Any>> {
        // Unlike the other mail calls, the action name is the caller's operation. language is the
        // last argument, after the version string.
        return retrofitAPI.sendMail(
                "https://crm.example/site/app/mobileService.php",
                "YOUR_API_KEY",
                product,
                origin,
                operation,
                "email",
                SecurityUtils.createTokenMd5(email),
                email,
                privacyPreferences?.robinson,
                privacyPreferences?.robinson3,
                privacyPreferences?.headline,
                privacyPreferences?.getFormattedPreferences(),
                getAppVersionAndCode(),
                language)
    }

    override fun updatePassword(e: String, c: String, k: String, password: String): Observable<ProserResponseDTO<UUserDTO>> {
        // The argument order differs from the other account calls: field name, action, e, c, k,
        // token, key, password, version. The token is computed from e.
        return retrofitAPI.updatePassword("https://crm.example/site/app/mobileService.php",
                "e",
                "updatePassword",
                e,
                c,
                k,
                SecurityUtils.createTokenMd5(e),
                "YOUR_API_KEY",
                password,
                getAppVersionAndCode())
    }

    /**
     * The response payload is a TokenDTO, which the ProserOutputDeserializer registered in
     * getGsonConverterFactory parses.
     */
    override fun userAdd(origin: String, product: String, email: String, password: String, name: String, surname1: String, birthday: String, privacyPreferences: PrivacyPreferences?): Observable<ProserResponseDTO<TokenDTO>> {
        return retrofitAPI.userAdd("https://crm.example/site/app/mobileService.php",
                "YOUR_API_KEY",
                product,
                origin,
                "userAdd",
                "email",
                SecurityUtils.createTokenMd5(email),
                email,
                password,
                name,
                surname1,
                birthday,
                privacyPreferences?.robinson,
                privacyPreferences?.robinson3,
                privacyPreferences?.headline,
                privacyPreferences?.getFormattedPreferences(),
                getAppVersionAndCode())

    }

    /**
     * Registers an account linked to a social network. snUserId, snId and snToken are sent
     * alongside the usual profile and preference fields, and the token is computed from the email.
     */
    override fun userAddRS(origin: String, product: String, email: String, snUserId: String, snId: String, snToken: String, name: String, familyName1: String, birthday: String, privacyPreferences: PrivacyPreferences?): Observable<ProserResponseDTO<UUserDTO>> {
        return retrofitAPI.userAddRS("https://crm.example/site/app/mobileService.php",
                "YOUR_API_KEY",
                product,
                origin,
                "userAddRS",
                "email",
                SecurityUtils.createTokenMd5(email),
                email,
                snUserId,
                snId,
                snToken,
                name,
                familyName1,
                birthday,
                privacyPreferences?.robinson,
                privacyPreferences?.robinson3,
                privacyPreferences?.headline,
                privacyPreferences?.getFormattedPreferences(),
                getAppVersionAndCode())

    }

    /**
     * Sends the action "userAttachRS" with the email as identifier, plus the three social network
     * values, and no profile or preference fields.
     */
    override fun userAttachRS(origin: String, product: String, email: String, snUserId: String, snId: String, snToken: String): Observable<ProserResponseDTO<UUserDTO>> {
        return retrofitAPI.userAttachRS("https://crm.example/site/app/mobileService.php",
                "YOUR_API_KEY",
                product,
                origin,
                "userAttachRS",
                "email",
                SecurityUtils.createTokenMd5(email),
                email,
                snUserId,
                snId,
                snToken,
                getAppVersionAndCode())
    }

    override fun userLogin(origin: String, product: String, email: String, password: String): Observable<ProserResponseDTO<UUserDTO>> {
        // The password is sent as given, and only the email feeds the token.
        return retrofitAPI.userLogin("https://crm.example/site/app/mobileService.php",
                "YOUR_API_KEY",
                product,
                origin,
                "userLogin",
                "email",
                SecurityUtils.createTokenMd5(email),
                email,
                password,
                getAppVersionAndCode())
    }

    /**
     * Takes the same arguments as userAttachRS, but the action name is "userLoginRS".
     */
    override fun userLoginRS(origin: String, product: String, email: String, snUserId: String, snId: String, snToken: String): Observable<ProserResponseDTO<UUserDTO>> {
        return retrofitAPI.userLoginRS("https://crm.example/site/app/mobileService.php",
                "YOUR_API_KEY",
                product,
                origin,
                "userLoginRS",
                "email",
                SecurityUtils.createTokenMd5(email),
                email,
                snUserId,
                snId,
                snToken,
                getAppVersionAndCode())

    }


}
