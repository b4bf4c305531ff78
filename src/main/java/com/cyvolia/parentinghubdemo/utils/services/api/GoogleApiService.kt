/*
 * Declares the single YouTube search call; its query values are appended to the URL, and any null
 * value is left out.
 */
package com.cyvolia.parentinghubdemo.utils.services.api

import com.cyvolia.parentinghubdemo.utils.components.models.google.youtube.YoutubeChannelVideosResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface GoogleApiService
{
    @GET("youtube/v3/search")
    suspend fun getYoutubeChannelVideos(
        @Query("order") order:String?,
        @Query("part") part:String?,
        @Query("channelId") channelId:String?,
        @Query("key") apiKey:String?,
        @Query("maxResults") maxResult:Int?,
    ): Response<YoutubeChannelVideosResponse>
}
