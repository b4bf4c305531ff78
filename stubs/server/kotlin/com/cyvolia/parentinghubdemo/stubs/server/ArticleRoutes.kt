// Stand-in for the app's missing server: categories, articles, comments, likes, keywords and uploads.
package com.cyvolia.parentinghubdemo.stubs.server

class ArticleRoutes(s: ServerState) : Routes(s) {

    override fun routes() = listOf(
        Route("POST", "v1/article/categories", ::categoriesV1),
        Route("POST", "v2/article/categories", ::categories),
        Route("POST", "v2/articles/bytype/{type}/{page}/{sort}", ::byType),
        Route("POST", "v1/articles/slide", ::slide),
        Route("POST", "v1/articles/trending", ::trending),
        Route("POST", "v1/articles/bycategory/{category}/{page}/{sort}", ::byCategory),
        Route("POST", "v2/articles/list/{page}/{sort}", ::list),
        Route("POST", "v2/articles/efy/{page}/{sort}", ::forYou),
        Route("POST", "v2/articles/ownerbytpe/{username}/{type}/{page}/{sort}", ::byOwner),
        Route("POST", "v2/article/comments/owner/list/{page}/{sort}", ::commentsByUser),
        Route("POST", "v2/article", ::insert),
        Route("POST", "v2/upload/fileck", ::upload),
        Route("POST", "v2/article/keywords/list/{total}/{sort}", ::keywords),
        Route("PUT", "v3/article/comment", ::comment),
        Route("POST", "v2/article/comments/byarticle/{article_id}/{page}/{sort}", ::commentsOf),
        Route("PUT", "v2/article/{article_id}", ::delete),
        Route("POST", "v2/article/showbyslug/{slug}", ::showBySlug),
        Route("POST", "v2/article/show/{id}", ::showById),
        Route("POST", "v2/articles/owner/byslug/{slug}", ::ownerBySlug),
        Route("POST", "v2/appreciation/article", ::like),
    )

    private val newest: (Article) -> Long = { it.createdAt * 1000 + it.id }

    private fun listed(items: List<Article>, c: Call, viewer: User?, page: String? = c.p("page")): List<J> {
        val perPage = c.int("perpage")
        val first = ((page?.toIntOrNull() ?: 1) - 1).coerceAtLeast(0) * (perPage ?: 0)
        return pageOf(items, page, perPage, c.p("sort"), newest).mapIndexed { i, a -> v.article(a, viewer, first + i + 1) }
    }

    private fun categoriesV1(c: Call) = jsonRes(j("error" to false, "message" to "success", "data" to s.categories.map(v::category)))

    private fun categories(c: Call): Res { viewer(c); return ok(s.categories.map(v::category)) }

    private fun byType(c: Call): Res {
        val me = viewer(c)
        val type = c.p("type")
        return ok(listed(s.published().filter { type == "all" || it.type.equals(type, true) }, c, me))
    }

    /** v1/articles/slide: the featured articles, newest first. */
    private fun slide(c: Call) =
        ok(s.published().filter { it.featured }.sortedByDescending(newest).mapIndexed { i, a -> v.article(a, null, i + 1) })

    /** v1/articles/trending: the most read articles. */
    private fun trending(c: Call) =
        ok(s.published().sortedWith(compareByDescending<Article> { it.views }.thenByDescending(newest)).take(5)
            .mapIndexed { i, a -> v.article(a, null, i + 1) })

    /** v1/articles/bycategory/{category}: by category slug, name or id; a parent category takes in its children. */
    private fun byCategory(c: Call): Res {
        val key = c.p("category")
        val cat = s.categories.firstOrNull { it.slug == slugify(key) || it.name.equals(key, true) || it.id.toString() == key }
            ?: return fail("Kategori $key tidak ditemukan")
        val ids = setOf(cat.id) + s.categories.filter { it.parentId == cat.id }.map { it.id }
        return ok(listed(s.published().filter { a -> a.categories.any { it in ids } }, c, null))
    }

    /** v2/articles/list/{page}/{sort}: with perpage it pages; without, the first slot is a total ("all" or n). */
    private fun list(c: Call): Res {
        val me = viewer(c)
        if (c.int("perpage") != null) return ok(listed(s.published(), c, me))
        return ok(firstOf(s.published(), c.p("page"), c.p("sort"), newest).mapIndexed { i, a -> v.article(a, me, i + 1) })
    }

    /** v2/articles/efy: articles in the caller's topics by other authors (all others when no topic matches). */
    private fun forYou(c: Call): Res {
        val me = viewer(c)
        val others = s.published().filter { it.authorId != me?.id }
        val topics = me?.topics?.flatMap { t -> listOf(t) + s.categories.filter { it.parentId == t }.map { it.id } }?.toSet() ?: emptySet()
        val mine = others.filter { a -> a.categories.any { it in topics } }
        return ok(listed(mine.ifEmpty { others }, c, me))
    }

    /** v2/articles/ownerbytpe (sic): a user's articles; the owner also sees drafts and pending ones. */
    private fun byOwner(c: Call): Res {
        val me = viewer(c)
        val u = userNamed(c.p("username"))
        val type = c.p("type")
        val items = s.articles.filter {
            it.authorId == u.id && it.status != "DELETED" && (it.status == "PUBLISHED" || me?.id == u.id) &&
                (type == "all" || it.type.equals(type, true))
        }
        return jsonRes(j("error" to false, "message" to "success", "data" to listed(items, c, me)))
    }

    private fun commentsByUser(c: Call): Res {
        val me = viewer(c)
        val u = userNamed(c.f("username") ?: me?.username ?: throw Fail("Username wajib diisi"))
        val items = s.comments.filter { it.userId == u.id && s.article(it.articleId)?.status == "PUBLISHED" }
        val page = pageOf(items, c.p("page"), c.int("perpage"), c.p("sort")) { it.createdAt * 1000 + it.id }
        return ok(page.map { v.userComment(it, me) }, extra = mapOf("total" to items.size))
    }

    /** Categories come as "A||B" of UserTopics texts ("UserTopics(categoryId=3, parentId=1)"), JSON or ids. */
    private fun categoryIds(text: String?): List<Int> {
        if (text.isNullOrBlank()) return emptyList()
        val named = Regex("categoryId=(\\d+)").findAll(text).map { it.groupValues[1].toInt() }.toList()
        return (named.ifEmpty { topicIds(text) }).filter { s.category(it) != null }.distinct()
    }

    /** POST v2/article (multipart): stores the article with its three pictures; it is listed afterwards. */
    private fun insert(c: Call): Res {
        val me = me(c)
        val title = required(c, "title", "Judul")
        val body = required(c, "body", "Konten")
        var slug = slugify(c.f("slug")?.takeIf { it.isNotBlank() && it != "null" } ?: title).ifEmpty { "artikel" }
        val base = slug
        var n = 2
        while (s.articles.any { it.slug == slug }) slug = "$base-${n++}"
        val keywords = c.f("meta_keywords")?.trim()?.removePrefix("[")?.removeSuffix("]")
            ?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() && it != "null" } ?: emptyList()
        val a = Article(
            s.nextId(), me.id, title, slug, c.f("excerpt") ?: c.f("meta_description"), body,
            c.file("image")?.let(s::store), c.file("side_image")?.let(s::store), c.file("thumbnail_image")?.let(s::store),
            status = c.f("status")?.takeIf { it.isNotBlank() } ?: "Pending", categories = categoryIds(c.f("categories")),
            keywords = keywords, seoTitle = c.f("seo_title"), metaDescription = c.f("meta_description"),
        )
        s.articles.add(a)
        s.act(me.id, "Article", "Anda mengirim artikel <b>${a.title}</b>")
        if (a.status == "PUBLISHED") s.notifyFollowers(me.id, "Article", "<b>${me.name}</b> menulis artikel baru: <b>${a.title}</b>")
        return jsonRes(j("error" to false, "message" to "Artikel berhasil dikirim", "time_request" to fmt(now()), "data" to v.articleDetail(a, me)))
    }

    /** v2/upload/fileck: an inline picture for the editor; answers its URL. */
    private fun upload(c: Call): Res {
        me(c)
        val part = c.files.firstOrNull() ?: return fail("File wajib diunggah")
        return jsonRes(j("error" to false, "message" to "success", "uploaded" to 1, "url" to s.url(s.store(part))))
    }

    /** v2/article/keywords/list: keywords used by articles, with how often. */
    private fun keywords(c: Call): Res {
        viewer(c)
        val counts = s.articles.filter { it.status != "DELETED" }.flatMap { it.keywords }.groupingBy { it.lowercase() }.eachCount()
        val items = counts.entries.toList()
        val sorted = firstOf(items, c.p("total"), c.p("sort")) { it.value.toLong() }
        return ok(sorted.map { j("count" to it.value, "label" to it.key, "value" to it.key) })
    }

    /** PUT v3/article/comment: a comment (parent_id 0) or a reply; replies hang under the top comment. */
    private fun comment(c: Call): Res {
        val me = me(c)
        val a = s.article(c.int("article_id")) ?: return fail("Artikel tidak ditemukan")
        val text = required(c, "comment", "Komentar")
        var parentId = c.int("parent_id") ?: 0
        if (parentId != 0) {
            val parent = s.comments.firstOrNull { it.id == parentId && it.articleId == a.id } ?: return fail("Komentar tidak ditemukan")
            parentId = if (parent.parentId == 0) parent.id else parent.parentId
        }
        val comment = Comment(s.nextId(), a.id, me.id, parentId, text)
        s.comments.add(comment)
        if (a.authorId != me.id) s.notify(a.authorId, "Article", "<b>${me.name}</b> mengomentari artikel <b>${a.title}</b>")
        s.act(me.id, "Article", "Anda mengomentari artikel <b>${a.title}</b>")
        return ok(v.comment(comment), "Komentar terkirim")
    }

    private fun commentsOf(c: Call): Res {
        viewer(c)
        val a = s.article(c.p("article_id").toIntOrNull()) ?: return fail("Artikel tidak ditemukan")
        val top = s.comments.filter { it.articleId == a.id && it.parentId == 0 }
        val page = pageOf(top, c.p("page"), c.int("perpage"), c.p("sort")) { it.createdAt * 1000 + it.id }
        return ok(page.map(v::comment), extra = mapOf("total" to top.size))
    }

    /** PUT v2/article/{article_id}: the owner removes an article. */
    private fun delete(c: Call): Res {
        val me = me(c)
        val a = s.article(c.p("article_id").toIntOrNull()) ?: return fail("Artikel tidak ditemukan")
        if (a.authorId != me.id) return fail("Anda bukan penulis artikel ini")
        a.status = "DELETED"
        return ok(v.articleDetail(a, me), "Artikel dihapus")
    }

    private fun show(a: Article?, me: User?): Res {
        if (a == null || (a.status != "PUBLISHED" && a.authorId != me?.id)) return fail("Artikel tidak ditemukan")
        if (a.status == "PUBLISHED") a.views++
        return ok(v.articleDetail(a, me))
    }

    private fun showBySlug(c: Call): Res { val me = viewer(c); return show(s.articles.firstOrNull { it.slug == c.p("slug") && it.status != "DELETED" }, me) }

    private fun showById(c: Call): Res { val me = viewer(c); return show(s.article(c.p("id").toIntOrNull()), me) }

    private fun ownerBySlug(c: Call): Res {
        val me = me(c)
        val a = s.articles.firstOrNull { it.slug == c.p("slug") && it.authorId == me.id && it.status != "DELETED" }
            ?: return fail("Artikel tidak ditemukan")
        return ok(v.articleDetail(a, me))
    }

    /** v2/appreciation/article: one like per user; the count is the number of likers. */
    private fun like(c: Call): Res {
        val me = me(c)
        val a = s.article(c.int("article_id"))?.takeIf { it.status == "PUBLISHED" } ?: return fail("Artikel tidak ditemukan")
        if (a.likes.add(me.id)) {
            if (a.authorId != me.id) s.notify(a.authorId, "Article", "<b>${me.name}</b> menyukai artikel <b>${a.title}</b>")
            s.act(me.id, "Article", "Anda menyukai artikel <b>${a.title}</b>")
        }
        return ok(j("id" to a.id, "name" to a.title, "slug" to a.slug, "image" to s.url(a.image),
            "total_appreciations" to a.likes.size, "liked" to true), "success")
    }
}
