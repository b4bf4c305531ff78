/*
 * Gson shapes for a comment-list entry: a top-level comment with its author and its replies, and
 * each reply carries its own author and time.
 */
package com.cyvolia.parentinghubdemo.utils.components.models.comment

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with a null default, so a key missing from the JSON leaves null rather
 * than failing.
 */
data class CommentListModel(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("article_id")
    val articleId: Int? = null,
    @SerializedName("username")
    val username: String? = null,
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("rt_relative_time")
    val rtRelativeTime: String? = null,
    @SerializedName("user_comment")
    val userComment: CommentUser? = null,
    @SerializedName("children")
    val children: List<Child>? = null
) {
    data class CommentUser(
        @SerializedName("username")
        val username: String? = null,
        @SerializedName("avatar_img")
        val avatarImg: String? = null
    )

    /**
     * Replies go one level deep, since a Child has no children of its own.
     */
    data class Child(
        @SerializedName("user")
        val user: CommentUser? = null,
        @SerializedName("content")
        val content: String? = null,
        @SerializedName("rt_created_at")
        val rtCreatedAt: String? = null
    )
}
