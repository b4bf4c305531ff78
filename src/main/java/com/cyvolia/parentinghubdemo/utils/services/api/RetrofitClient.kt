/*
 * Builds and caches one Retrofit instance per base URL, with Gson parsing and RxJava2 call
 * adapters.
 */
package com.cyvolia.parentinghubdemo.utils.services.api

import android.os.Handler
import android.os.Looper
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object RetrofitClient {
    /**
     * Keyed by base URL; nothing here removes an entry, so each client lives as long as the
     * process.
     */
    private val clients = HashMap<String, Retrofit>()

    /**
     * Synchronized so two threads asking for the same new URL don't build two clients.
     */
    @Synchronized
    fun getClient(baseUrl: String): Retrofit {
        return clients.getOrPut(baseUrl) {
            // Each client gets its own OkHttpClient with 30-second connect, read and write
            // timeouts.
            val okHttpClient = OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build()
            Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                // Callbacks run on the main thread, as Retrofit does by itself only where the VM is
                // named Dalvik (not under Robolectric).
                .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
        }
    }
}
