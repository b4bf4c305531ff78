// Stand-in for the app's missing server: the JSON shapes the app's models parse (their @SerializedName names).
package com.cyvolia.parentinghubdemo.stubs.server

internal typealias J = LinkedHashMap<String, Any?>

internal fun j(vararg pairs: Pair<String, Any?>): J = linkedMapOf(*pairs)

/** Counts and views computed from state; [viewer] is the caller (for liked / followed). */
internal class Views(private val s: ServerState) {

    fun category(c: Category) = j("id" to c.id, "parent_id" to c.parentId, "name" to c.name, "image" to s.url(c.image), "slug" to c.slug)

    fun person(u: User?) = j(
        "id" to u?.id, "username" to u?.username, "name" to u?.name, "avatar_img" to s.url(u?.avatar), "user_type" to u?.userType,
    )

    fun comments(a: Article) = s.comments.count { it.articleId == a.id }

    fun appreciations(a: Article) = if (a.likes.isEmpty()) emptyList() else listOf(j(
        "id" to a.id, "article_id" to a.id, "appreciation_id" to 1, "total" to a.likes.size,
        "appreciation" to j("icon" to s.url("img/appreciation-like.png"), "name" to "Suka"),
    ))

    /** ArticleListModel, and the slider, recommended and user-article shapes (same names plus status and no). */
    fun article(a: Article, viewer: User?, no: Int? = null): J {
        val author = s.user(a.authorId)
        return j(
            "id" to a.id, "no" to no, "author_id" to a.authorId.toString(),
            "categories" to a.categories.mapNotNull { s.category(it) }.map(::category),
            "title" to a.title, "excerpt" to a.excerpt, "image" to s.url(a.image), "side_image" to s.url(a.sideImage),
            "thumbnail_image" to s.url(a.thumbnail), "video" to a.video, "slug" to a.slug, "status" to a.status,
            "article_type" to a.type, "created_at" to fmt(a.createdAt), "rt_created_at" to relative(a.createdAt),
            "author" to j("name" to author?.name, "avatar_img" to s.url(author?.avatar), "username" to author?.username),
            "liked" to (viewer != null && viewer.id in a.likes), "total_comments" to comments(a), "total_views" to a.views,
            "appreciations" to appreciations(a), "total_appreciations" to a.likes.size,
        )
    }

    /** ArticleDetailModel: the list shape plus body, keywords and SEO fields. */
    fun articleDetail(a: Article, viewer: User?) = article(a, viewer).apply {
        put("body", a.body); put("meta_keywords", a.keywords); put("seo_title", a.seoTitle); put("meta_description", a.metaDescription)
    }

    private fun counts(u: User) = j(
        "total_articles" to s.published().count { it.authorId == u.id },
        "total_comments" to s.comments.count { it.userId == u.id },
        "total_followed" to s.follows.count { it.from == u.id },
        "total_followers" to s.follows.count { it.to == u.id },
        "total_reviews" to s.reviews.count { it.userId == u.id },
    )

    /** UserProfileModel (the caller's own profile): about is the label text here. */
    fun profile(u: User) = j(
        "id" to u.id, "username" to u.username, "name" to u.name, "email" to u.email, "gender" to u.gender,
        "about" to u.about?.let { s.abouts[it] }, "address" to u.address, "avatar_img" to s.url(u.avatar), "city" to u.city,
        "cover_img" to s.url(u.cover), "created_at" to fmt(u.createdAt), "updated_at" to fmt(u.updatedAt),
        "last_active" to fmt(u.lastActive), "date_birth" to u.dateBirth, "facebook" to null, "twitter" to null,
        "fcm_token" to u.fcmToken, "instagram" to u.instagram, "no_telp" to u.phone, "point" to u.point.toString(),
        "postal_code" to null, "province" to null, "sub_district" to null, "village" to null, "status" to u.status,
        "step" to u.step.toString(), "story" to u.story, "user_type" to u.userType,
        "user_level" to j("id" to u.level, "name" to s.levels[u.level]),
    ).apply { putAll(counts(u)) }

    /** UserByUsernameModel: the profile with about as {id, name} and followed for the caller. */
    fun publicProfile(u: User, viewer: User?) = profile(u).apply {
        put("about", u.about?.let { j("id" to it, "name" to s.abouts[it]) })
        put("followed", s.follows(viewer?.id, u.id))
        remove("fcm_token")
    }

    /** ListUsersModel. */
    fun listUser(u: User, viewer: User?, no: Int? = null) = j(
        "id" to u.id, "no" to no, "username" to u.username, "name" to u.name, "email" to u.email,
        "avatar_img" to s.url(u.avatar), "user_type" to u.userType, "status" to u.status,
        "about" to u.about?.let { s.abouts[it] }, "followed" to s.follows(viewer?.id, u.id), "created_at" to fmt(u.createdAt),
    ).apply {
        val c = counts(u)
        put("total_articles", c["total_articles"]); put("total_followers", c["total_followers"])
        put("total_followed", c["total_followed"]); put("total_comments", c["total_comments"]); put("total_reviews", c["total_reviews"])
    }

    /** FollowingModel / FollowersModel; followed is whether the caller follows [other]. */
    fun follow(f: Follow, other: Int, viewer: User?, no: Int? = null) = j(
        "id" to f.id, "no" to no, "from" to person(s.user(f.from)), "to" to person(s.user(f.to)),
        "created_at" to fmt(f.createdAt), "rt_created_at" to relative(f.createdAt), "followed" to s.follows(viewer?.id, other),
    )

    private fun commentCore(c: Comment): J {
        val u = s.user(c.userId)
        return j(
            "id" to c.id, "article_id" to c.articleId, "parent_id" to c.parentId, "username" to u?.username, "content" to c.content,
            "created_at" to fmt(c.createdAt), "rt_created_at" to relative(c.createdAt), "rt_relative_time" to relative(c.createdAt),
            "user" to person(u), "user_comment" to person(u),
        )
    }

    /** CommentListModel: a top comment with its replies (oldest first) under children. */
    fun comment(c: Comment) = commentCore(c).apply {
        put("children", s.comments.filter { it.parentId == c.id }.sortedBy { it.createdAt }.map(::commentCore))
    }

    /** UserCommentedModel: a comment joined with its article. */
    fun userComment(c: Comment, viewer: User?) = commentCore(c).apply {
        put("article", s.articles.firstOrNull { it.id == c.articleId }?.let { article(it, viewer) })
    }

    fun brand(b: Brand?) = b?.let { j("id" to it.id, "name" to it.name, "slug" to it.slug, "image" to s.url(it.image)) }

    /** ProductModel / ReviewProduct. */
    fun product(p: Product) = j(
        "id" to p.id, "name" to p.name, "slug" to p.slug, "image" to s.url(p.image), "brand" to brand(s.brand(p.brandId)),
        "total_reviews" to s.reviews.count { it.productId == p.id },
    )

    /** ProductReview / ReviewByUserModel. */
    fun review(r: Review): J {
        val u = s.user(r.userId)
        return j(
            "id" to r.id, "name" to u?.name, "username" to u?.username, "avatar_img" to s.url(u?.avatar),
            "cover_img" to s.url(r.cover), "content" to r.content, "created_at" to fmt(r.createdAt), "rt_created_at" to relative(r.createdAt),
            "review_products" to listOfNotNull(s.product(r.productId)?.let(::product)),
            "review_images" to r.images.map { j("url" to s.url(it)) },
        )
    }

    /** TryAndReviewModel / TryAndReviewDataModel. */
    fun giveaway(g: Giveaway, viewer: User?) = j(
        "id" to g.id, "title" to g.title, "slug" to g.slug, "content" to g.content, "type" to g.type,
        "thumbnail_image" to j("url" to s.url(g.thumbnail)), "date_start" to fmt(g.dateStart),
        "date_announcement" to fmt(g.dateAnnouncement), "date_finish" to fmt(g.dateFinish),
        "rt_date_finish" to remaining(g.dateFinish), "rt_date_announcement" to remaining(g.dateAnnouncement),
        "total_registrants" to s.registrations.count { it.giveawayId == g.id },
        "registered" to (viewer != null && s.registrations.any { it.giveawayId == g.id && it.userId == viewer.id }),
    )

    /** voucher.Data. */
    fun voucher(v: Voucher): J {
        val by = s.user(v.createdBy)
        return j(
            "id" to v.id, "title" to v.title, "image" to s.url(v.image), "content" to v.content, "location" to v.location,
            "date_start" to fmt(v.dateStart), "date_expired" to fmt(v.dateExpired), "voucher_code" to v.code,
            "url_qrcode" to s.url("img/qrcode-${v.code}.png"),
            "created_by" to j("id" to by?.id, "name" to by?.name, "username" to by?.username, "email" to by?.email, "avatar_img" to s.url(by?.avatar)),
            "to_users" to v.toUser?.let { s.user(it) }?.let { j("id" to it.id, "name" to it.name) },
        )
    }

    fun promotion(p: Promotion) = j(
        "id" to p.id, "title" to p.title, "banner" to s.url(p.banner), "body_description" to p.body, "hook" to p.hook,
        "location" to p.location, "status" to p.status,
    )

    /** notification.home.Notification. */
    fun notice(n: Notice) = j("id" to n.id, "type" to n.type, "message" to n.message, "created_at" to fmt(n.createdAt))
}
