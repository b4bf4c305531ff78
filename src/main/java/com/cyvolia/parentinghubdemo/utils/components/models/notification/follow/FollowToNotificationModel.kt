package com.cyvolia.parentinghubdemo.utils.components.models.notification.follow

/**
 * The recipient of a follow event has the fields of its sender.
 */
typealias FollowToNotificationModel = FollowFromNotificationModel
