/*
 * Creates the YouTube service against the parentinghub.google.url system property, falling back to
 * Google_Base_URL when it is unset.
 */
package com.cyvolia.parentinghubdemo.utils.services.api

class GoogleUtilsApi
{
   companion object
   {
       private const val Google_Base_URL = "https://www.googleapis.com/"

       fun getGoogleAPIService() : GoogleApiService? {
           return RetrofitClient.getClient(System.getProperty("parentinghub.google.url", Google_Base_URL)).create(GoogleApiService::class.java)
       }
   }
}
