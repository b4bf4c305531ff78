/*
 * Builds the Retrofit service for the Instagram Graph API.
 */
package com.cyvolia.parentinghubdemo.utils.services.api

class InstagramUtilsApi
{
   companion object
   {
       private const val Instagram_Base_URL = "https://graph.instagram.com/"

       fun getInstagramApiService() : InstagramApiService? {
           // A parentinghub.instagram.url system property, when set, replaces the built-in base
           // URL.
           return RetrofitClient.getClient(System.getProperty("parentinghub.instagram.url", Instagram_Base_URL))
               .create(InstagramApiService::class.java)
       }
   }
}
