package com.cyvolia.parentinghubdemo.utils.commons

import com.cyvolia.parentinghubdemo.R

/**
 * The start destinations of the five tab graphs: no up arrow is shown on them.
 */
val rootDestinations = setOf(
    R.id.home_dest,
    R.id.article_list,
    R.id.create_dest,
    R.id.store_dest,
    R.id.profile_dest
)
