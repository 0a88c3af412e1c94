/*
 * Declares the Retrofit calls behind the online video tabs: a search step that returns matching
 * items, and video lookups by chart or by ids, each with a variant that adds pageToken for a later
 * page. Every method returns an unsent Call, which the caller executes or enqueues and which
 * decodes into AlreRelDataResponse.
 */
package com.bridelin.jdmusicplayer.alrerel.network

import com.bridelin.jdmusicplayer.alrerel.models.AlreRelDataResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The video search API (YouTube Data v3 shaped): `search` gives video ids for a query, `videos`
 * gives the details of a chart or of a list of ids.
 */
interface ApiService {

    /**
     * Retrofit leaves any parameter passed as null out of the query string, so a null key or
     * maxResults is simply not sent.
     */
    @GET("search")
    fun doSearchAndGetYVideos(
        @Query("part") part: String?,
        @Query("q") q: String?,
        @Query("key") key: String?,
        @Query("maxResults") maxResults: String?
    ): Call<AlreRelDataResponse>

    @GET("search")
    fun doSearchAndGetYVideosNextPage(
        @Query("part") part: String?,
        @Query("q") q: String?,
        @Query("key") key: String?,
        @Query("maxResults") maxResults: String?,
        @Query("pageToken") pageToken: String?
    ): Call<AlreRelDataResponse>

    /**
     * Looks up details for the ids given in id; a null fields or videoCategoryId is dropped from
     * the request.
     */
    @GET("videos")
    fun doGetSearchYVideos(
        @Query("id") id: String?,
        @Query("part") part: String?,
        @Query("regionCode") regionCode: String?,
        @Query("key") key: String?,
        @Query("maxResults") maxResults: String?,
        @Query("fields") fields: String?,
        @Query("videoCategoryId") videoCategoryId: String?
    ): Call<AlreRelDataResponse>

    /**
     * Takes no fields or videoCategoryId, so later pages of an id lookup are requested without
     * those two parameters.
     */
    @GET("videos")
    fun doGetSearchYVideosNextPage(
        @Query("id") id: String?,
        @Query("part") part: String?,
        @Query("regionCode") regionCode: String?,
        @Query("key") key: String?,
        @Query("maxResults") maxResults: String?,
        @Query("pageToken") pageToken: String?
    ): Call<AlreRelDataResponse>

    @GET("videos")
    fun getYVideos(
        @Query("part") part: String?,
        @Query("chart") chart: String?,
        @Query("regionCode") regionCode: String?,
        @Query("key") key: String?,
        @Query("maxResults") maxResults: String?,
        @Query("fields") fields: String?,
        @Query("videoCategoryId") videoCategoryId: String?
    ): Call<AlreRelDataResponse>

    @GET("videos")
    fun getNextPageYVideos(
        @Query("part") part: String?,
        @Query("chart") chart: String?,
        @Query("regionCode") regionCode: String?,
        @Query("key") key: String?,
        @Query("maxResults") maxResults: String?,
        @Query("pageToken") pageToken: String?
    ): Call<AlreRelDataResponse>
}
