/*
 * Declares each remote operation as a Retrofit GET returning an RxJava Observable, apart from
 * getUserAccessToken, which returns a plain Call. Content requests use fixed paths with @Path
 * placeholders or a full caller-supplied @Url. Account requests always take an @Url plus a shared
 * set of query parameters such as portal@serv, operation@serv, fieldtoken@serv and token@serv.
 * Retrofit adds @Query parameters in declaration order and leaves out any whose value is null, so
 * an optional field passed as null is dropped from the URL.
 */
package com.jalrevex.jalrevex.data.net.restapi

import com.jalrevex.jalrevex.data.dto.PrivacyPreferencesDTO
import com.nordetor.prisauseraccountsdk.common.data.dto.ProserResponseDto as ProserResponseDTO
import com.jalrevex.jalrevex.data.dto.SNTokenDTO
import com.jalrevex.jalrevex.data.dto.SearchResultDTO
import com.jalrevex.jalrevex.data.dto.TokenDTO
import com.jalrevex.jalrevex.data.dto.UUserDTO
import com.jalrevex.jalrevex.data.dto.comment.CommentResultDTO
import com.jalrevex.jalrevex.data.dto.edition.EditionDetailDTO
import com.jalrevex.jalrevex.data.dto.edition.EditionsDTO
import com.jalrevex.jalrevex.data.dto.news.AuthorInfoDTO
import com.jalrevex.jalrevex.data.dto.news.NewsDetailDTO
import com.jalrevex.jalrevex.data.dto.news.ScoreboardDTO
import com.jalrevex.jalrevex.data.dto.section.SectionDetailDTO
import com.jalrevex.jalrevex.data.dto.tag.TagContentDTO

import io.reactivex.Observable

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface RestEndPoint {
    //Search
    @GET("/app/search/assets/{variant}/text")
    fun search(@Path("variant") variant: String, @Query("language") language: String,
               @Query("q") query: String, @Query("info") extraInfo: String): Observable<SearchResultDTO>
    /**
     * searchDate and searchNext share one signature, and each sends a plain GET to the given URL
     * with no added query parameters.
     */
    @GET
    fun searchDate(@Url url: String): Observable<SearchResultDTO?>
    /**
     * The element type is nullable here, unlike search, which declares a non-null SearchResultDTO.
     */
    @GET
    fun searchNext(@Url url: String): Observable<SearchResultDTO?>

    //Comments
    @GET
    fun getComment(@Url url: String): Observable<CommentResultDTO>?

    //Scoreboard
    @GET
    fun getScoreboard(@Url url: String): Observable<ScoreboardDTO>

    //News
    @GET("/app/assets/{id}")
    fun getNewById(@Path("id") id: String): Observable<NewsDetailDTO>
    /**
     * Fetches one article by full URL, the counterpart to getNewById, where id 123 gives
     * /app/assets/123.
     */
    @GET
    fun getNewsByUrl(@Url url: String): Observable<NewsDetailDTO>
    @GET("")
    fun getNews(): Observable<List<NewsDetailDTO>>

    //Editions
    @GET
    fun getEditions(@Url url: String): Observable<EditionsDTO>
    /**
     * getEditions above returns one EditionsDTO, whereas RestApi.getEditions exposes a
     * List<EditionDTO>, so results cannot pass straight from one to the other without a
     * conversion.
     */
    @GET
    fun getEditionDetail(@Url url: String): Observable<EditionDetailDTO>

    //Author Details
    @GET
    fun getAuthorInfo(@Url url: String): Observable<AuthorInfoDTO>

    //Sections
    @GET
    fun getTag(@Url url: String): Observable<TagContentDTO>
    @GET
    fun getSection(@Url path: String): Observable<SectionDetailDTO>
    /**
     * Everything but the URL is sent as query parameters, and any null argument, e.g. a null
     * token, is left out of the URL rather than sent empty.
     */
    @GET
    fun getPrivacyPreferences(@Url url: String, @Query("portal@serv") portalServ: String?,
                              @Query("prod") prod: String?, @Query("origin") origin: String?,
                              @Query("operation@serv") operation: String?, @Query("fieldtoken@serv") fieldToken: String?,
                              @Query("token@serv") token: String?, @Query("portal") portal: String?,
                              @Query("version_app") version: String?): Observable<ProserResponseDTO<PrivacyPreferencesDTO>>?
    @GET
    fun confirmUser(@Url url: String, @Query("operation@serv") operation: String?,
                    @Query("portal@serv") portal: String?, @Query("fieldtoken@serv") fieldToken: String?,
                    @Query("token@serv") tok: String?, @Query("e") e: String?,
                    @Query("c") c: String?, @Query("k") k: String?,
                    @Query("pDat") pDat: String?, @Query("view") view: String?,
                    @Query("o") o: String?, @Query("prod") prod: String?,
                    @Query("b") b: String?, @Query("t") t: String?): Observable<ProserResponseDTO<UUserDTO>>
    /**
     * The integer flags robinson, robinson3 and titular are rendered as text, so 1 becomes
     * robinson=1. version is non-null here, so version_app always appears.
     */
    @GET
    fun sendConfirmationMail(@Url url: String, @Query("portal@serv") portal: String?,
                             @Query("prod") prod: String?, @Query("origin") origin: String?,
                             @Query("operation@serv") operation: String?, @Query("fieldtoken@serv") fieldToken: String?,
                             @Query("token@serv") token: String?, @Query("email") email: String?,
                             @Query("pwd") password: String?, @Query("name") name: String?,
                             @Query("ape1") apellido1: String?, @Query("birthday") birthday: String?,
                             @Query("robinson") robinson: Int?, @Query("robinson3") robinson3: Int?,
                             @Query("titular") titular: Int?, @Query("preferencias") preferencias: String?,
                             @Query("type") type: String?, @Query("version_app") version: String): Observable<ProserResponseDTO<Any>>
    /**
     * Carries no prod or origin parameter, and email is the only user-specific value sent.
     */
    @GET
    fun getArcIdByEmail(
        @Url url: String, @Query("portal@serv") portal: String?,
        @Query("operation@serv") operation: String?, @Query("fieldtoken@serv") fieldToken: String?,
        @Query("token@serv") token: String?, @Query("email") email: String?,
        @Query("version_app") version: String?
    ): Observable<ProserResponseDTO<Map<String, String>?>>

    /**
     * Sends userid alongside the editable fields, and passing null for a field omits it from the
     * request instead of sending an empty value.
     */
    @GET
    fun userModify(
        @Url url: String, @Query("portal@serv") portal: String?, @Query("prod") prod: String?,
        @Query("origin") origin: String?, @Query("operation@serv") operation: String?, @Query("fieldtoken@serv") fieldToken: String?,
        @Query("token@serv") token: String?, @Query("userid") userId: String?, @Query("name") name: String?,
        @Query("ape1") apellido1: String?, @Query("birthday") birhday: String?, @Query("robinson") robinson: Int?,
        @Query("robinson3") robinson3: Int?, @Query("titular") titular: Int?,
        @Query("preferencias") preferencias: String?, @Query("version_app") version: String?
    ): Observable<ProserResponseDTO<UUserDTO>>

    /**
     * Takes the same parameters as getUserAccessToken below; only the return type differs, an
     * Observable here and a Call there.
     */
    @GET
    fun getSocialAccessToken(
        @Url url: String, @Query("portal@serv") portal: String?,
        @Query("operation@serv") operation: String?, @Query("fieldtoken@serv") fieldToken: String?,
        @Query("token@serv") tok: String?, @Query("sntoken") snToken: String?,
        @Query("snid") snId: String?, @Query("version_app") version: String?
    ): Observable<ProserResponseDTO<SNTokenDTO?>>

    /**
     * Returns a Call, so nothing is sent until the caller invokes execute or enqueue. Each Call
     * instance runs only once, so a retry needs clone.
     */
    @GET
    fun getUserAccessToken(
        @Url url: String, @Query("portal@serv") portal: String?,
        @Query("operation@serv") operation: String?, @Query("fieldtoken@serv") fieldToken: String?,
        @Query("token@serv") tok: String?, @Query("sntoken") snToken: String?,
        @Query("snid") snId: String?,
        @Query("version_app") version: String?
    ): Call<ProserResponseDTO<SNTokenDTO?>>

    /**
     * Registration by email and password; robinson, robinson3, titular and preferencias follow the
     * same flag-and-string pattern as sendConfirmationMail and userModify.
     */
    @GET
    fun userAdd(@Url url: String, @Query("portal@serv") portal: String?,
                @Query("prod") prod: String?, @Query("origin") origin: String?,
                @Query("operation@serv") operation: String?, @Query("fieldtoken@serv") fieldToken: String?,
                @Query("token@serv") token: String?, @Query("email") email: String?,
                @Query("pwd") password: String?, @Query("name") name: String?,
                @Query("ape1") apellido1: String?, @Query("birthday") birthday: String?,
                @Query("robinson") robinson: Int?, @Query("robinson3") robinson3: Int?,
                @Query("titular") titular: Int?, @Query("preferencias") preferencias: String?,
                @Query("version_app") version: String?
    ): Observable<ProserResponseDTO<TokenDTO?>>

    /**
     * Puts lang last, after version_app, matching its position in the parameter list.
     */
    @GET
    fun sendMail(
        @Url url: String, @Query("portal@serv") portal: String?,
        @Query("prod") prod: String?, @Query("origin") origin: String?,
        @Query("operation@serv") operation: String?, @Query("fieldtoken@serv") fieldToken: String?,
        @Query("token@serv") token: String?, @Query("email") email: String?,
        @Query("robinson") robinson: Int?, @Query("robinson3") robinson3: Int?,
        @Query("titular") titular: Int?, @Query("preferencias") preferencias: String?,
        @Query("version_app") version: String?, @Query("lang") language: String?
    ): Observable<ProserResponseDTO<Any>>

    /**
     * Social-network registration combines the email, snuserid, snid and sntoken identity fields
     * with the profile and preference fields of userAdd, without pwd.
     */
    @GET
    fun userAddRS(
        @Url url: String, @Query("portal@serv") portal: String?,
        @Query("prod") prod: String?, @Query("origin") origin: String?,
        @Query("operation@serv") operation: String?, @Query("fieldtoken@serv") fieldToken: String?,
        @Query("token@serv") token: String?, @Query("email") email: String?,
        @Query("snuserid") snUserId: String?, @Query("snid") snId: String?,
        @Query("sntoken") snToken: String?, @Query("name") name: String?,
        @Query("ape1") apellido1: String?, @Query("birthday") birthday: String?,
        @Query("robinson") robinson: Int?, @Query("robinson3") robinson3: Int?,
        @Query("titular") titular: Int?, @Query("preferencias") preferencias: String?,
        @Query("version_app") version: String?
    ): Observable<ProserResponseDTO<UUserDTO>>

    /**
     * userAttachRS and userLoginRS declare exactly the same query parameters in the same order, so
     * only the URL and the argument values tell the two requests apart.
     */
    @GET
    fun userAttachRS(@Url url: String, @Query("portal@serv") portal: String?,
                     @Query("prod") prod: String?, @Query("origin") origin: String?,
                     @Query("operation@serv") operation: String?, @Query("fieldtoken@serv") fieldToken: String?,
                     @Query("token@serv") token: String?, @Query("email") email: String?,
                     @Query("snuserid") snUserId: String?, @Query("snid") snId: String?,
                     @Query("sntoken") snToken: String?, @Query("version_app") version: String?
    ): Observable<ProserResponseDTO<UUserDTO>>

    @GET
    fun userLoginRS(@Url url: String, @Query("portal@serv") portal: String?,
                    @Query("prod") prod: String?, @Query("origin") origin: String?,
                    @Query("operation@serv") operation: String?, @Query("fieldtoken@serv") fieldToken: String?,
                    @Query("token@serv") token: String?, @Query("email") email: String?,
                    @Query("snuserid") snUserId: String?, @Query("snid") snId: String?,
                    @Query("sntoken") snToken: String?, @Query("version_app") version: String?
    ): Observable<ProserResponseDTO<UUserDTO>>

    /**
     * Email and password login; the password is sent in the pwd query parameter of the request
     * URL.
     */
    @GET
    fun userLogin(@Url url: String, @Query("portal@serv") portal: String?,
                  @Query("prod") prod: String?, @Query("origin") origin: String?,
                  @Query("operation@serv") operation: String?, @Query("fieldtoken@serv") fieldToken: String?,
                  @Query("token@serv") token: String?, @Query("email") email: String?,
                  @Query("pwd") password: String?, @Query("version_app") version: String?
    ): Observable<ProserResponseDTO<UUserDTO>>

    /**
     * Takes e, c and k with no origin parameter, and its version is non-null, so version_app
     * always appears.
     */
    @GET
    fun userActivate(
        @Url url: String, @Query("portal@serv") portal: String?,
        @Query("prod") prod: String?, @Query("operation@serv") operation: String?,
        @Query("fieldtoken@serv") fieldToken: String?,
        @Query("token@serv") token: String?, @Query("e") e: String?,
        @Query("c") c: String?, @Query("k") k: String?, @Query("version_app") version: String
    ): Observable<ProserResponseDTO<UUserDTO>>
    /**
     * Looks up a user by userid with the same portal, prod, origin and service parameters as
     * userModify, but with no editable fields.
     */
    @GET
    fun getUserById(
        @Url url: String, @Query("portal@serv") portal: String?,
        @Query("prod") prod: String?, @Query("origin") origin: String?,
        @Query("operation@serv") operation: String?, @Query("fieldtoken@serv") fieldToken: String?,
        @Query("token@serv") token: String?, @Query("userid") userid: String?,
        @Query("version_app") version: String?
    ): Observable<ProserResponseDTO<UUserDTO>>

    /**
     * Declares fieldtoken@serv before operation@serv and puts token@serv after e, c and k, so its
     * query string order differs from the other account requests even though the parameter names
     * are shared.
     */
    @GET
    fun updatePassword(
        @Url url: String, @Query("fieldtoken@serv") fieldToken: String?,
        @Query("operation@serv") operation: String?, @Query("e") e: String?,
        @Query("c") c: String?, @Query("k") k: String?, @Query("token@serv") tok: String?,
        @Query("portal@serv") portal: String?, @Query("pwd") password: String?,
        @Query("version_app") version: String?
    ): Observable<ProserResponseDTO<UUserDTO>>
}
