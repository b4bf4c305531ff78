/*
 * Builds the Retrofit service for the app's own backend.
 */
package com.cyvolia.parentinghubdemo.utils.services.api

class UtilsApi
{
   companion object
   {
       private const val Base_URL = "https://api.parentinghub.example/"

       fun getAPIService() : APIService {
           // A parentinghub.api.url system property, when set, replaces the built-in base URL.
           return RetrofitClient.getClient(System.getProperty("parentinghub.api.url", Base_URL))
               .create(APIService::class.java)
       }
   }
}
