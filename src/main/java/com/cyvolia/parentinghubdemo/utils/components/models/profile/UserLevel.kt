package com.cyvolia.parentinghubdemo.utils.components.models.profile

import com.cyvolia.parentinghubdemo.utils.components.models.users.list.About

/**
 * A user level is an id and a name, like About.
 */
typealias UserLevel = About
