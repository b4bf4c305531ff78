package com.cyvolia.parentinghubdemo.utils.components.models.notification

import com.cyvolia.parentinghubdemo.utils.components.models.notification.follow.FollowNotificationChannelResponse

/**
 * A Pusher event has the envelope of a follow event: channel, event and payload.
 */
typealias NotificationChannelResponse = FollowNotificationChannelResponse
