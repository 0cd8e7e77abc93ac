/*
 * Declares the data-source contract for content operations (search, comments, scoreboards, news,
 * editions, authors, tags and sections) and for account operations (registration, login,
 * social-network linking, confirmation, password and privacy preferences). Content calls return
 * RxJava Observables of data DTOs, while account calls wrap their payloads in ProserResponseDTO,
 * an alias for the account SDK's ProserResponseDto. getUserAccessToken is the only method
 * returning a Retrofit Call instead of an Observable, so its caller must execute or enqueue it.
 */
package com.jalrevex.jalrevex.data.net.restapi

import com.jalrevex.jalrevex.data.dto.PrivacyPreferencesDTO
import com.nordetor.prisauseraccountsdk.common.data.dto.ProserResponseDto as ProserResponseDTO
import com.jalrevex.jalrevex.data.dto.SNTokenDTO
import com.jalrevex.jalrevex.data.dto.SearchResultDTO
import com.jalrevex.jalrevex.data.dto.TokenDTO
import com.jalrevex.jalrevex.data.dto.UUserDTO
import com.jalrevex.jalrevex.data.dto.comment.CommentResultDTO
import com.jalrevex.jalrevex.data.dto.edition.EditionDTO
import com.jalrevex.jalrevex.data.dto.edition.EditionDetailDTO
import com.jalrevex.jalrevex.data.dto.news.AuthorInfoDTO
import com.jalrevex.jalrevex.data.dto.news.NewsDetailDTO
import com.jalrevex.jalrevex.data.dto.news.ScoreboardDTO
import com.jalrevex.jalrevex.data.dto.section.SectionDetailDTO
import com.jalrevex.jalrevex.data.dto.tag.TagContentDTO
import com.jalrevex.jalrevex.domains.PrivacyPreferences

import io.reactivex.Observable

import retrofit2.Call

/**
 * Many methods return a nullable Observable, and a null result leaves nothing to subscribe to, so
 * callers must check for null before subscribing.
 */
interface RestApi {
    //Search
    fun search(
        query: String,
        language: String,
        extraInfo: String
    ): Observable<SearchResultDTO?>
    /**
     * Takes one complete URL instead of separate query, language and extra-info values.
     */
    fun searchNext(url: String): Observable<SearchResultDTO?>
    //Comment
    fun getCommentNumber(id: String): Observable<CommentResultDTO>
    //Scoreboard
    fun getScoreboard(uri: String): Observable<ScoreboardDTO>
    //News
    fun getNewById(id: String): Observable<NewsDetailDTO>?
    fun getNewByUrl(url: String): Observable<NewsDetailDTO>?
    fun getNews(): Observable<List<NewsDetailDTO>>?
    //Editions
    fun getEditions(): Observable<List<EditionDTO>>?
    fun getEditionDetail(path: String): Observable<EditionDetailDTO>?

    //Author Details
    fun getAuthorInfo(externalId: String): Observable<AuthorInfoDTO>

    //Sections
    fun getTag(url: String): Observable<TagContentDTO>
    /**
     * Sections and tags are addressed by a path or URL string, not by an id as getNewById is.
     */
    fun getSection(path: String): Observable<SectionDetailDTO>
    /**
     * From here on, each operation returns its payload inside ProserResponseDTO. In modifyUser,
     * userAdd, userAddRS and sendMail the PrivacyPreferences argument is non-null while the other
     * arguments accept null.
     */
    fun getPrivacyPreferences(origin: String, product: String): Observable<ProserResponseDTO<PrivacyPreferencesDTO>>?
    fun confirmUser(e: String, c: String, k: String, pDat: String, view: String, o: String, product: String, b: String, t: String): Observable<ProserResponseDTO<UUserDTO>>?
    fun sendConfirmationMail(origin: String, product: String, password: String, name: String, surname1: String, birthday: String, email: String, privacyPreferences: PrivacyPreferences) : Observable<ProserResponseDTO<Any>>
    /**
     * The payload is a nullable map from string keys to string values, so a null map has to be
     * handled apart from a null Observable.
     */
    fun getArcIdByEmail(email: String): Observable<ProserResponseDTO<Map<String, String>?>>?
    fun modifyUser(origin: String?, product: String?, userId: String?, name: String?, surname1: String?, birthday: String?,
                   privacyPreferences: PrivacyPreferences): Observable<ProserResponseDTO<UUserDTO>>?
    fun getSocialAccessToken(snToken: String?, snId: String): Observable<ProserResponseDTO<SNTokenDTO?>?>?
    fun getUserAccessToken(
        snToken: String?,
        snId: String
    ): Call<ProserResponseDTO<SNTokenDTO?>?>?
    fun userAdd(origin: String?, product: String?, email: String?, password: String?, name: String?,
                surname1: String?, birthday: String?, privacyPreferences: PrivacyPreferences
    ): Observable<ProserResponseDTO<TokenDTO?>?>?
    fun userLogin(
        origin: String?, product: String?,
        email: String?, password: String?
    ): Observable<ProserResponseDTO<UUserDTO?>?>?
    fun activateUser(
        product: String?,
        e: String?,
        c: String?,
        k: String?
    ): Observable<ProserResponseDTO<UUserDTO?>?>?

    fun userAttachRS(
        origin: String?,
        product: String?,
        email: String?,
        snUserId: String?,
        snId: String?,
        snToken: String?
    ): Observable<ProserResponseDTO<UUserDTO?>?>?

    fun userAddRS(origin: String?,
                  product: String?,
                  email: String?,
                  snUserId: String?,
                  snId: String?,
                  snToken: String?,
                  name: String?,
                  familyName1: String?,
                  birthday: String?,
                  privacyPreferences: PrivacyPreferences
    ): Observable<ProserResponseDTO<UUserDTO?>?>?

    fun userLoginRS(origin: String?,
                    product: String?,
                    email: String?,
                    snUserId: String?,
                    snId: String?,
                    snToken: String?
    ): Observable<ProserResponseDTO<UUserDTO?>?>?

    fun getUserById(origin: String?, product: String?, userId: String?): Observable<ProserResponseDTO<UUserDTO?>?>?
    fun sendMail(
        origin: String?, product: String?, email: String?, privacyPreferences: PrivacyPreferences,
        operation: String?, language: String?
    ): Observable<ProserResponseDTO<Any?>?>?
    fun updatePassword(
        e: String?,
        c: String?,
        k: String?,
        password: String?
    ): Observable<ProserResponseDTO<UUserDTO?>?>?

    //Auxiliary functions
    fun initRetrofit(baseUrl: String, apiToken: String): Unit
}
