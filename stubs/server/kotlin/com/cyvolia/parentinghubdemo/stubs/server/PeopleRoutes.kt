// Stand-in for the app's missing server: people, follows, notifications, activities and search.
package com.cyvolia.parentinghubdemo.stubs.server

class PeopleRoutes(s: ServerState) : Routes(s) {

    override fun routes() = listOf(
        Route("POST", "v2/user/list/{page}/{sort}", ::users),
        Route("POST", "v2/user/byusername/{username}", ::byUsername),
        Route("POST", "v2/followed/list/{username}/{total}/{sort}", ::following),
        Route("POST", "v2/followers/list/{username}/{total}/{sort}", ::followers),
        Route("POST", "v2/following/{username}", ::follow),
        Route("POST", "v2/unfollowing/{username}", ::unfollow),
        Route("POST", "v2/user/notification/list/{total}/{sort}", ::notifications),
        Route("POST", "v2/user/activity/list", ::activities),
        Route("POST", "v1/search", ::search),
    )

    private fun matches(u: User, q: String) =
        u.username?.contains(q, true) == true || u.name.contains(q, true)

    /** v2/user/list: users with a username (not the caller), searched by username or name, paged. */
    private fun users(c: Call): Res {
        val me = viewer(c)
        val q = c.f("search")?.trim()?.takeIf { it.isNotEmpty() && it != "null" }
        val found = s.users.filter { it.username != null && it.id != me?.id && (q == null || matches(it, q)) }
        val page = pageOf(found, c.p("page"), c.int("perpage"), c.p("sort")) { it.createdAt * 1000 + it.id }
        val first = ((c.p("page").toIntOrNull() ?: 1) - 1).coerceAtLeast(0) * (c.int("perpage") ?: 0)
        return ok(page.mapIndexed { i, u -> v.listUser(u, me, first + i + 1) }, extra = mapOf("total" to found.size, "status" to 200))
    }

    private fun byUsername(c: Call): Res {
        val me = viewer(c)
        return ok(v.publicProfile(userNamed(c.p("username")), me))
    }

    private fun following(c: Call): Res {
        val me = viewer(c)
        val u = userNamed(c.p("username"))
        val edges = s.follows.filter { it.from == u.id }
        val list = firstOf(edges, c.p("total"), c.p("sort")) { it.createdAt * 1000 + it.id }
        return ok(list.mapIndexed { i, f -> v.follow(f, f.to, me, i + 1) }, extra = mapOf("total" to edges.size))
    }

    private fun followers(c: Call): Res {
        val me = viewer(c)
        val u = userNamed(c.p("username"))
        val edges = s.follows.filter { it.to == u.id }
        val list = firstOf(edges, c.p("total"), c.p("sort")) { it.createdAt * 1000 + it.id }
        return ok(list.mapIndexed { i, f -> v.follow(f, f.from, me, i + 1) }, extra = mapOf("total" to edges.size))
    }

    /** v2/following/{username}: adds the edge (the counts follow from it) and tells the followed user. */
    private fun follow(c: Call): Res {
        val me = me(c)
        val u = userNamed(c.p("username"))
        if (u.id == me.id) return fail("Tidak dapat mengikuti diri sendiri")
        if (s.follows(me.id, u.id)) return fail("Anda sudah mengikuti ${u.username}")
        val f = Follow(s.nextId(), me.id, u.id)
        s.follows.add(f)
        s.notify(u.id, "Follow", "<b>${me.name}</b> (@${me.username}) mulai mengikuti anda")
        s.act(me.id, "Follow", "Anda mulai mengikuti <b>${u.name}</b> (@${u.username})")
        return ok(v.follow(f, u.id, me), "Berhasil mengikuti ${u.username}")
    }

    private fun unfollow(c: Call): Res {
        val me = me(c)
        val u = userNamed(c.p("username"))
        val f = s.follows.firstOrNull { it.from == me.id && it.to == u.id } ?: return fail("Anda belum mengikuti ${u.username}")
        s.follows.remove(f)
        s.act(me.id, "Follow", "Anda berhenti mengikuti <b>${u.name}</b> (@${u.username})")
        return ok(v.follow(f, u.id, me), "Berhenti mengikuti ${u.username}")
    }

    private fun notifications(c: Call): Res {
        val me = me(c)
        val list = firstOf(s.notices.filter { it.userId == me.id && !it.activity }, c.p("total"), c.p("sort")) { it.createdAt * 1000 + it.id }
        return ok(list.map(v::notice))
    }

    private fun activities(c: Call): Res {
        val me = me(c)
        val list = pageOf(s.notices.filter { it.userId == me.id && it.activity }, c.f("page"), c.int("perpage"), c.f("sort")) { it.createdAt * 1000 + it.id }
        return ok(list.map(v::notice))
    }

    /** v1/search: JSON {token, search, pageSize, type, sort:{prop, order}} over articles, users and reviews; data null for an empty query. */
    private fun search(c: Call): Res {
        val body = c.json ?: throw Fail("Permintaan tidak valid")
        fun str(k: String) = body.get(k)?.takeIf { !it.isJsonNull }?.asString
        val token = str("token")
        val me = if (token.isNullOrEmpty() || token == "null") null else s.userByToken(token) ?: throw Fail("Token tidak valid, silakan login kembali")
        val q = str("search")?.trim() ?: ""
        // Nothing to look for: no data, and the app shows its recent queries instead.
        if (q.isEmpty()) return ok(null)
        val size = body.get("pageSize")?.asInt?.takeIf { it > 0 } ?: 15
        val sort = body.getAsJsonObject("sort")
        val prop = sort?.get("prop")?.asString ?: "id"
        val order = sort?.get("order")?.asString ?: "desc"
        fun <T> arrange(items: List<T>, id: (T) -> Int, time: (T) -> Long, name: (T) -> String): List<T> {
            val sorted = when (prop) {
                "title", "name", "username" -> items.sortedBy { name(it).lowercase() }
                "created_at" -> items.sortedBy(time)
                else -> items.sortedBy(id)
            }
            return (if (order == "desc") sorted.reversed() else sorted).take(size)
        }
        val articles = s.published().filter {
            q.isEmpty() || it.title.contains(q, true) || it.excerpt?.contains(q, true) == true || it.body.contains(q, true) ||
                it.keywords.any { k -> k.contains(q, true) }
        }
        val users = s.users.filter { it.username != null && (q.isEmpty() || matches(it, q)) }
        val reviews = s.reviews.filter { r ->
            q.isEmpty() || r.content.contains(q, true) || s.product(r.productId)?.name?.contains(q, true) == true
        }
        return ok(j(
            "articles" to arrange(articles, { it.id }, { it.createdAt }, { it.title }).map { v.article(it, me) },
            "users" to arrange(users, { it.id }, { it.createdAt }, { it.username ?: "" }).map { v.listUser(it, me) },
            "reviews" to arrange(reviews, { it.id }, { it.createdAt }, { s.product(it.productId)?.name ?: "" }).map(v::review),
        ))
    }
}
