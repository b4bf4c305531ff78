package com.cyvolia.parentinghubdemo.other

import androidx.lifecycle.LiveData
import com.cyvolia.parentinghubdemo.AppTestBase
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.GetAllArticlesViewModel
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.GetUserViewModel
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.GiveAwayViewModel
import com.cyvolia.parentinghubdemo.utils.services.api.Resource
import com.cyvolia.parentinghubdemo.utils.services.api.State
import org.junit.Assert.assertEquals
import org.junit.Test

/** The view models under the home page's lists and the give-aways: a failed request ends in an error, not in endless loading. */
class FailedRequestsTest : AppTestBase() {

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
        listOf(
            GetAllArticlesViewModel().getVideoArticle(token, 10, "video", 1, "desc"),
            users.getModelCategory(token),
            users.getHomeUser(1, "desc", token, 5),
            giveAway.tryAndReview(token, 1, 5, "desc", "Try and Review", "toDateAnnouncement"),
            giveAway.showTryAndReviewDetail(token, "susu-nutri-mama"),
        ).forEach { assertEquals(State.ERROR, settled(it)) }

        // nothing listens on the port
        System.setProperty("parentinghub.api.url", "http://127.0.0.1:1/")
        listOf(
            giveAway.tryAndReview(token, 1, 5, "desc", "Try and Review", "toDateAnnouncement"),
            giveAway.registerTryAndReview(token, null),
            giveAway.showTryAndReviewDetail(token, "susu-nutri-mama"),
        ).forEach { assertEquals(State.ERROR, settled(it)) }
    }
}
