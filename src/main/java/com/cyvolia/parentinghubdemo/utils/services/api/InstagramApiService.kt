/*
 * Declares one GET on the users/self recent-media path; access_token and count go in the query
 * string, and null values are omitted.
 */
package com.cyvolia.parentinghubdemo.utils.services.api

import com.cyvolia.parentinghubdemo.utils.components.models.instagram.InstagramPostResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface InstagramApiService
{
    @GET("v1/users/self/media/recent")
    suspend fun getSelfInstagramPost(
        @Query("access_token") accessToken:String?,
        @Query("count") count:Int?
        ):Response<InstagramPostResponse>
}
