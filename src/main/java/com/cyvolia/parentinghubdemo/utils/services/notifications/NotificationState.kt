package com.cyvolia.parentinghubdemo.utils.services.notifications

/**
 * Kind of content a notification carries.
 */
enum class NotificationState {
    /**
     * Each value is set only by its matching NotificationResource factory.
     */
    ARTICLE,
    FOLLOWER,
    REVIEW
}
