/*
 * Wraps a notification payload with a NotificationState tag; each companion factory fixes the tag
 * to match its payload model.
 */
package com.cyvolia.parentinghubdemo.utils.services.notifications

data class NotificationResource<T>(var data: T, var state: NotificationState) {
    companion object {
        /**
         * Unlike the other two factories, this one takes a nullable model, so data may be null.
         */
        fun article(data: ArticleNotificationModel?) =
                NotificationResource(
                        data,
                        NotificationState.ARTICLE
                )

        fun follower(data: FollowerNotificationModel) =
                NotificationResource(
                        data,
                        NotificationState.FOLLOWER
                )

        fun review(data: ReviewNotificationModel) =
                NotificationResource(
                        data,
                        NotificationState.REVIEW
                )

    }
}
