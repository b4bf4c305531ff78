/*
 * Receives Firebase Cloud Messaging messages and turns their data payload into notification
 * models. The "condition" entry selects the kind of message. The matching JSON string entries are
 * parsed with Gson into User, Review, UserFrom or UserTo objects. These are copied, with the plain
 * title and body strings, into a model. The model is wrapped by a NotificationResource factory and
 * passed with the application context to HandleNotifications.showNotification.
 */
package com.cyvolia.parentinghubdemo.utils.services.notifications

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.JsonParser

class NotificationService : FirebaseMessagingService() {

    /**
     * Messages with an empty data map are ignored; only data payloads lead to a notification here.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        // Data payload

        if (remoteMessage.data.isNotEmpty()){
            try {
                // Any condition other than the three listed matches no branch, so the message is
                // dropped without a notification.
                when (remoteMessage.data["condition"]) {
                    "new-article"-> {
                        // Nested objects arrive as JSON text inside the string-to-string data map,
                        // so they are parsed to a JsonObject first; asJsonObject throws when the
                        // text is not an object, which lands in the catch below.
                        val user = JsonParser().parse(remoteMessage.data["user"]).asJsonObject
                        if (user != null) {
                            val article = JsonParser().parse(remoteMessage.data["article"]).asJsonObject
                            if (article != null) {
                                val outPut = ArticleNotificationModel()
                                outPut.title = remoteMessage.data["title"]
                                outPut.body = remoteMessage.data["body"]
                                outPut.article = Gson().fromJson(article, Article::class.java)
                                outPut.user = Gson().fromJson(user, User::class.java)

                                // The article case passes true as the third argument, while the
                                // follower and review cases pass false.
                                HandleNotifications.showNotification(
                                        this.applicationContext,
                                        NotificationResource.article(outPut),
                                        true
                                )
                            }
                        }
                    }
                    "new-follower" -> {
                        // Follower messages use separate user_from and user_to keys rather than a
                        // single user entry.
                        val userFrom = JsonParser().parse(remoteMessage.data["user_from"]).asJsonObject
                        if (userFrom != null) {
                            val userTo = JsonParser().parse(remoteMessage.data["user_to"]).asJsonObject
                            if (userTo != null) {
                                val outPut = FollowerNotificationModel()
                                outPut.title = remoteMessage.data["title"]
                                outPut.body = remoteMessage.data["body"]
                                outPut.from = Gson().fromJson(userFrom, UserFrom::class.java)
                                outPut.to = Gson().fromJson(userTo, UserTo::class.java)

                                HandleNotifications.showNotification(
                                        this.applicationContext,
                                        NotificationResource.follower(outPut),
                                        false
                                )
                            }
                        }
                    }

                    "new-review"-> {
                        val user = JsonParser().parse(remoteMessage.data["user"]).asJsonObject
                        if (user != null) {
                            val review = JsonParser().parse(remoteMessage.data["review"]).asJsonObject
                            if (review != null) {
                                val outPut = ReviewNotificationModel()
                                // Only the review case copies id and icon from the payload.
                                outPut.id =   remoteMessage.data["id"]
                                outPut.title = remoteMessage.data["title"]
                                outPut.body = remoteMessage.data["body"]
                                outPut.icon = remoteMessage.data["icon"]

                                outPut.user = Gson().fromJson(user, User::class.java)
                                outPut.review = Gson().fromJson(review, Review::class.java)


                                HandleNotifications.showNotification(
                                        this.applicationContext,
                                        NotificationResource.review(outPut),
                                        false
                                )
                            }
                        }
                    }
                }
            }catch (exception: Exception){
                // A malformed payload in any branch ends here, so one bad field means no
                // notification is shown for that message.
                exception.printStackTrace()

            }

        }
    }
    override fun onNewToken(newToken: String) {
    }
}
