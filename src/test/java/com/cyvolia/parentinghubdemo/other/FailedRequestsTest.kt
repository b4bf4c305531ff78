/*
 * Checks that the home-list and give-away view models end in State.ERROR when their requests fail,
 * rather than staying in State.LOADING. The API base address comes from a system property. Each
 * phase points that property at a path that answers 404, at a port nobody listens on, or at a
 * local socket that accepts and never replies. settled observes a LiveData and returns its first
 * state past loading. The timeout test also plants its own Retrofit in RetrofitClient's cache and
 * counts connections to prove that exactly one retry happens.
 */
package com.cyvolia.parentinghubdemo.other

import androidx.lifecycle.LiveData
import com.cyvolia.parentinghubdemo.AppTestBase
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.GetAllArticlesViewModel
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.GetUserViewModel
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.GiveAwayViewModel
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.UserDataViewModel
import com.cyvolia.parentinghubdemo.utils.services.api.Resource
import com.cyvolia.parentinghubdemo.utils.services.api.RetrofitClient
import com.cyvolia.parentinghubdemo.utils.services.api.State
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/** The view models under the home page's lists and the give-aways: a failed request ends in an error, not in endless loading. */
class FailedRequestsTest : AppTestBase() {

    /**
     * A null state counts as not yet answered, so the wait ends only on the first state that is
     * set and past LOADING.
     */
    private fun settled(data: LiveData<out Resource<*>>): State? {
        var last: State? = null
        data.observeForever { last = it.state }
        waitFor("an answer") { last != null && last != State.LOADING }
        return last
    }

    @Test
    fun aRefusedOrUnansweredRequestEndsInAnError() {
        val token = signedIn()
        val giveAway = GiveAwayViewModel()
        val users = GetUserViewModel()
        // every call answers 404
        System.setProperty("parentinghub.api.url", server.baseUrl + "gone/")
        // The view models were made before the property changed, so these calls pass only if the
        // address is read when each request is made.
        listOf(
            GetAllArticlesViewModel().getVideoArticle(token, 10, "video", 1, "desc"),
            users.getModelCategory(token),
            users.getHomeUser(1, "desc", token, 5),
            giveAway.tryAndReview(token, 1, 5, "desc", "Try and Review", "toDateAnnouncement"),
            giveAway.showTryAndReviewDetail(token, "susu-nutri-mama"),
        ).forEach { assertEquals(State.ERROR, settled(it)) }

        // nothing listens on the port
        System.setProperty("parentinghub.api.url", "http://127.0.0.1:1/")
        // The same GiveAwayViewModel is used again with the new address, and a refused connection
        // must end in ERROR just as the 404s did.
        listOf(
            giveAway.tryAndReview(token, 1, 5, "desc", "Try and Review", "toDateAnnouncement"),
            giveAway.registerTryAndReview(token, null),
            giveAway.showTryAndReviewDetail(token, "susu-nutri-mama"),
        ).forEach { assertEquals(State.ERROR, settled(it)) }
    }

    @Test
    fun aServerThatKeepsTimingOutEndsTheProfileListsInAnError() {
        val token = signedIn()
        // a server that takes each request and never answers; the app's client for it times out in 200 ms
        val silent = ServerSocket(0)
        val held = mutableListOf<Socket>()
        // Each accepted socket is kept open and never answered, so the client's read times out.
        // Closing silent in finally makes accept throw, and runCatching ends the loop quietly.
        thread(isDaemon = true) { runCatching { while (true) silent.accept().let { synchronized(held) { held += it } } } }
        val url = "http://127.0.0.1:${silent.localPort}/"
        val client = OkHttpClient.Builder().readTimeout(200, TimeUnit.MILLISECONDS).build()
        // The private static map is keyed by base URL; planting a Retrofit under this URL makes
        // the app use the short-timeout client instead of building its own.
        @Suppress("UNCHECKED_CAST")
        (RetrofitClient::class.java.getDeclaredField("clients").apply { isAccessible = true }.get(null) as HashMap<String, Retrofit>)[url] =
            Retrofit.Builder().baseUrl(url).client(client).addConverterFactory(GsonConverterFactory.create()).build()
        System.setProperty("parentinghub.api.url", url)
        try {
            var last: State? = null
            UserDataViewModel().getFollowersList(token, "rina", "10", "desc").observeForever { last = it.state }
            // Two held sockets mean that the first request and one retry both reached the server.
            waitFor("the retry's error") { synchronized(held) { held.size } == 2 && last == State.ERROR }
            // About 150 rounds of 10 ms idling and 10 ms sleeping give any further retry time to
            // connect, so the count below would catch it.
            repeat(150) { idle(10); Thread.sleep(10) }
            // one retry after the first timeout, then the error stays
            assertEquals(2, synchronized(held) { held.size })
            assertEquals(State.ERROR, last)
        } finally {
            silent.close()
            // Closing the held sockets ends the client's pending reads.
            synchronized(held) { held.forEach { it.close() } }
        }
    }
}
