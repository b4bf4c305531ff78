/*
 * Hands FCM data messages straight to NotificationService, as the messaging library would, and
 * checks what it posts and what a tap on each notification opens. push builds a RemoteMessage
 * carrying only a data map and calls onMessageReceived on a service set up by Robolectric. posted
 * reads every notification from the shadow NotificationManager. tap launches the main screen with
 * the intent saved in a notification's content PendingIntent, so the test follows the route a real
 * tap takes. user builds the JSON sender object the messages carry, from the test server's user
 * record.
 */
package com.cyvolia.parentinghubdemo.home

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.services.notifications.NotificationService
import com.cyvolia.parentinghubdemo.view.ui.activity.ArticleDetailActivity
import com.cyvolia.parentinghubdemo.view.ui.activity.NavigationHelper
import com.cyvolia.parentinghubdemo.view.ui.activity.ReviewProductActivity
import com.cyvolia.parentinghubdemo.view.ui.fragments.ProfileFragmentArgs
import com.google.firebase.messaging.RemoteMessage
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Data messages handed to NotificationService as FCM hands them, and the taps on what they post. */
class PushNotificationTest : HomeBase() {

    private fun push(vararg data: Pair<String, String>) {
        // A new service instance is set up for each message.
        Robolectric.setupService(NotificationService::class.java)
            .onMessageReceived(RemoteMessage.Builder("100000000000@fcm.googleapis.com").setData(data.toMap()).build())
        idle()
    }

    private fun posted(): List<Notification> = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications

    /**
     * Passing avatar = null is how the second test makes a sender without a picture.
     */
    private fun user(name: String, avatar: String? = "img/avatar-$name.png") = server.state.userByName(name)!!.let {
        JSONObject().put("username", it.username).put("name", it.name).put("avatar_img", server.state.url(avatar)).toString()
    }

    /** The tap: the notification's intent starts the main screen, which hands on to the screen it names. */
    private fun tap(n: Notification): NavigationHelper {
        // savedIntent is Robolectric's record of the intent the PendingIntent was made from.
        val intent: Intent = shadowOf(n.contentIntent).savedIntent
        return launch(NavigationHelper::class.java, intent).also { idle() }
    }

    @Test
    fun eachKindOfMessagePostsANotificationWhoseTapOpensItsScreen() {
        // Firebase and the sign-in are set up by hand because openMain is not used: no main screen
        // runs until a notification is tapped.
        firebase()
        signedIn("rina")
        val article = server.state.articles.first { it.id == 24 }
        push("condition" to "new-article", "title" to "Artikel baru", "body" to article.title, "user" to user("budi"),
            "article" to JSONObject().put("slug", article.slug).put("title", article.title).put("image", server.state.url(article.image)).toString())
        push("condition" to "new-follower", "title" to "Pengikut baru", "body" to "Sari mulai mengikuti anda",
            "user_from" to user("sari"), "user_to" to user("rina"))
        push("condition" to "new-review", "id" to "62", "title" to "Ulasan baru", "body" to "Sari mengulas Susu",
            "icon" to server.state.url("img/review-susu.png")!!, "user" to user("sari"),
            "review" to JSONObject().put("cover_img", server.state.url("img/review-susu.png")).put("content", "Rasanya enak.")
                .put("review_products", JSONObject().put("slug", "susu-nutri-mama").put("name", "Susu Nutri Mama")).toString())

        // Keyed by title, so the order of posting does not matter. Three distinct titles mean one
        // notification per message.
        val byTitle = posted().associateBy { NotificationCompat.getContentTitle(it).toString() }
        assertEquals(setOf("Artikel baru", "Pengikut baru", "Ulasan baru"), byTitle.keys)
        val (forArticle, forFollower, forReview) = listOf("Artikel baru", "Pengikut baru", "Ulasan baru").map { byTitle.getValue(it) }
        assertEquals(article.title, NotificationCompat.getContentText(forArticle))
        // The article message carries both a sender avatar and an article image, and the
        // notification must show a large icon and a big picture.
        assertNotNull(forArticle.getLargeIcon())
        assertNotNull(forArticle.extras.get(Notification.EXTRA_PICTURE)) // the article's big picture
        assertEquals(R.drawable.logo_landscape, forArticle.smallIcon.resId)

        // the article: the main screen hands on to a fresh main screen that deep-links to the article
        val first = tap(forArticle)
        // The first main screen finishes at once and hands on to a second one, read with next.
        // That second screen starts the article page with the slug.
        assertTrue(first.isFinishing)
        val linked = next(first).also { idle() }
        val detail = shadowOf(linked).nextStartedActivity
        assertEquals(ArticleDetailActivity::class.java.name, detail.component?.className)
        assertEquals(article.slug, detail.getStringExtra("slug"))

        // the follower: their profile on the home tab
        nav = next(tap(forFollower)) as NavigationHelper
        idle()
        assertEquals(R.id.profile_home, homeNav().currentDestination?.id)
        assertEquals("sari", ProfileFragmentArgs.fromBundle(homeTop().requireArguments()).profileUsername)

        // the review: its page
        val review = shadowOf(tap(forReview)).nextStartedActivity
        assertEquals(ReviewProductActivity::class.java.name, review.component?.className)
        // The page gets the product name from review_products, the reviewer's full name from the
        // user object, and the message's "id" string "62" as the int 62.
        assertEquals("Susu Nutri Mama", review.getStringExtra("reviewTitleDest"))
        assertEquals("Sari Lestari", review.getStringExtra("reviewerDest"))
        assertEquals(62, review.getIntExtra("reviewIdDest", 0))
    }

    @Test
    fun aSenderWithoutAPictureStillGetsANotificationAndABrokenOrUnknownMessageNone() {
        push("condition" to "new-follower", "title" to "Pengikut baru", "body" to "Dewi mulai mengikuti anda",
            "user_from" to user("dewi", avatar = null), "user_to" to user("rina"))
        assertEquals(1, posted().size)
        assertNull(posted()[0].getLargeIcon())

        // A "user" field that is not JSON and an unknown condition each post nothing, so the count
        // stays at 1.
        push("condition" to "new-article", "title" to "x", "user" to "not json", "article" to "{}")
        push("condition" to "new-badge", "title" to "x", "body" to "y")
        assertEquals(1, posted().size)
    }
}
