// Stand-in for the app's missing server: products, brands, reviews, give-aways, promotions and vouchers.
package com.cyvolia.parentinghubdemo.stubs.server

import com.google.gson.JsonObject
import com.google.gson.JsonParser

class ShopRoutes(s: ServerState) : Routes(s) {

    override fun routes() = listOf(
        Route("POST", "v2/products/list/{page}/{sort}", ::products),
        Route("POST", "v2/product/brands/list/{page}/{sort}", ::brands),
        Route("POST", "v2/reviewer", ::insertReview),
        Route("POST", "v3/reviewers/list/{page}/{sort}", ::reviews),
        Route("POST", "v1/reviewers/byproduct", ::byProduct),
        Route("POST", "v2/reviewers/byuser/{username}/{page}/{sort}", ::byUser),
        Route("POST", "v1/reviewers/bybrand/{slug}/{page}/{sort}", ::byBrand),
        Route("POST", "v3/giveaway/{slug}", ::giveaway),
        Route("POST", "v3/giveaways/list", ::giveaways),
        Route("PUT", "v2/try-review/register", ::register),
        Route("POST", "v2/ads/home/{location}", ::promotions),
        Route("POST", "v1/voucher/bylocation/{location}/{total}/{sort}", ::vouchers),
        Route("GET", "v2/voucher/qrcode/{voucher_code}/{format}/{size}", ::voucherByCode),
        Route("POST", "v2/voucher/qrcode/scan", ::scan),
        Route("POST", "v2/myvoucher/list/{total}/{sort}", ::myVouchers),
    )

    private val reviewKey: (Review) -> Long = { it.createdAt * 1000 + it.id }

    private fun reviewPage(items: List<Review>, page: String?, perPage: Int?, sort: String?) =
        ok(pageOf(items, page, perPage, sort, reviewKey).map(v::review))

    /** v2/products/list: perpage 0 gives every product. */
    private fun products(c: Call): Res {
        viewer(c)
        return ok(pageOf(s.products, c.p("page"), c.int("perpage"), c.p("sort")) { it.id.toLong() }.map(v::product))
    }

    /** v2/product/brands/list: condition=random shuffles; pages of 8 (the path carries no size). */
    private fun brands(c: Call): Res {
        viewer(c)
        val sort = if (c.f("condition") == "random") "random" else c.p("sort")
        return ok(pageOf(s.brands, c.p("page"), 8, sort) { it.id.toLong() }.map(v::brand))
    }

    /** POST v2/reviewer (multipart): stores the review with cover and pictures; answers the product. */
    private fun insertReview(c: Call): Res {
        val me = me(c)
        val product = s.product(c.int("products")) ?: return fail("Produk wajib dipilih")
        val content = required(c, "content", "Ulasan")
        val cover = c.file("cover_img")?.let(s::store)
        val images = c.filesOf("review_images[]", "review_images").map(s::store)
        val r = Review(s.nextId(), me.id, product.id, content, cover, images)
        s.reviews.add(r)
        s.act(me.id, "Review", "Anda mengulas <b>${product.name}</b>")
        s.notifyFollowers(me.id, "Review", "<b>${me.name}</b> mengulas <b>${product.name}</b>")
        return ok(v.product(product), "Ulasan tersimpan")
    }

    /** v3/reviewers/list/1/desc with condition=random: reviews for the home screen. */
    private fun reviews(c: Call): Res {
        val sort = if (c.f("condition") == "random") "random" else c.p("sort")
        return reviewPage(s.reviews, c.p("page"), 10, sort)
    }

    private fun byProduct(c: Call): Res {
        val slug = c.f("slug") ?: ""
        val p = s.products.firstOrNull { it.slug == slug || it.id.toString() == slug } ?: return fail("Produk tidak ditemukan")
        return reviewPage(s.reviews.filter { it.productId == p.id }, c.f("page"), c.int("perpage"), c.f("sort"))
    }

    private fun byUser(c: Call): Res {
        viewer(c)
        val u = userNamed(c.p("username"))
        return reviewPage(s.reviews.filter { it.userId == u.id }, c.p("page"), c.int("perpage"), c.p("sort"))
    }

    private fun byBrand(c: Call): Res {
        val b = s.brands.firstOrNull { it.slug == c.p("slug") || it.id.toString() == c.p("slug") } ?: return fail("Brand tidak ditemukan")
        val ids = s.products.filter { it.brandId == b.id }.map { it.id }.toSet()
        return reviewPage(s.reviews.filter { it.productId in ids }, c.p("page"), c.int("perpage"), c.p("sort"))
    }

    private fun giveaway(c: Call): Res {
        val me = viewer(c)
        val key = c.p("slug")
        val g = s.giveaways.firstOrNull { it.slug == key || it.id.toString() == key } ?: return fail("Try and Review tidak ditemukan")
        return ok(v.giveaway(g, me))
    }

    /**
     * v3/giveaways/list by phase: toDateAnnouncement = registration open (before the announcement),
     * toDateFinish = announced and under way, toAllFinish = finished.
     */
    private fun giveaways(c: Call): Res {
        val me = viewer(c)
        val t = now()
        val type = c.f("type")
        val items = s.giveaways.filter { g ->
            (type == null || g.type.equals(type, true)) && when (c.f("condition")) {
                "toDateAnnouncement" -> t >= g.dateStart && t < g.dateAnnouncement
                "toDateFinish" -> t >= g.dateAnnouncement && t < g.dateFinish
                "toAllFinish" -> t >= g.dateFinish
                else -> true
            }
        }
        return ok(pageOf(items, c.f("page"), c.int("perpage"), c.f("sort")) { it.dateStart }.map { v.giveaway(it, me) })
    }

    /** PUT v2/try-review/register: body is the JSON text of the form (user, giveaway, information, children, ...). */
    private fun register(c: Call): Res {
        val me = me(c)
        val form = runCatching { JsonParser.parseString(c.f("body")).asJsonObject }.getOrNull() ?: return fail("Data pendaftaran tidak valid")
        val id = form.getAsJsonObject("giveaway")?.str("id")?.toIntOrNull()
        val g = s.giveaways.firstOrNull { it.id == id } ?: return fail("Try and Review tidak ditemukan")
        val t = now()
        if (t < g.dateStart || t >= g.dateAnnouncement) return fail("Pendaftaran ${g.title} sudah ditutup")
        if (s.registrations.any { it.giveawayId == g.id && it.userId == me.id }) return fail("Anda sudah terdaftar di ${g.title}")
        val r = Registration(s.nextId(), g.id, me.id, form)
        s.registrations.add(r)
        form.getAsJsonObject("user")?.str("instagram")?.let { if (it.isNotBlank()) me.instagram = it }
        form.str("phone_number")?.let { if (it.isNotBlank()) me.phone = it }
        form.str("address")?.let { if (it.isNotBlank()) me.address = it }
        s.act(me.id, "Review", "Anda mendaftar <b>${g.title}</b>")
        return ok(j("id" to r.id, "giveaway_id" to g.id, "created_at" to fmt(r.createdAt), "form" to gson.fromJson(form, Map::class.java)),
            "Pendaftaran berhasil")
    }

    private fun promotions(c: Call): Res {
        viewer(c)
        val loc = c.p("location")
        return ok(s.promotions.filter { loc == "all" || it.location == loc || it.location == "all" }.map(v::promotion))
    }

    private fun activeVouchers() = now().let { t -> s.vouchers.filter { t >= it.dateStart && t < it.dateExpired } }

    private fun vouchers(c: Call): Res {
        val loc = c.p("location")
        val items = activeVouchers().filter { loc == "all" || it.location == loc || it.location == "all" }
        val list = firstOf(items, c.p("total"), c.p("sort")) { it.dateStart }
        return jsonRes(j("error" to false, "message" to "success", "data" to list.map(v::voucher), "total" to items.size, "time_request" to fmt(now())))
    }

    private fun voucherByCode(c: Call): Res {
        viewer(c)
        val code = c.p("voucher_code")
        val voucher = s.vouchers.firstOrNull { it.code.equals(code, true) } ?: return fail("Voucher tidak ditemukan")
        return jsonRes(j("error" to false, "message" to "success", "data" to v.voucher(voucher), "time_request" to fmt(now())))
    }

    /** v2/voucher/qrcode/scan: the scanned text names a voucher code; each user redeems it once. */
    private fun scan(c: Call): Res {
        val me = me(c)
        val data = required(c, "data", "Kode QR").trim()
        val voucher = s.vouchers.firstOrNull { data.equals(it.code, true) || data.endsWith("/" + it.code) || data.endsWith("=" + it.code) }
            ?: return fail("Kode QR tidak dikenal")
        val t = now()
        if (t < voucher.dateStart) return fail("Voucher belum berlaku")
        if (t >= voucher.dateExpired) return fail("Voucher sudah kedaluwarsa")
        if (voucher.toUser != null && voucher.toUser != me.id) return fail("Voucher ini bukan untuk anda")
        if (voucher.redeemedBy.containsKey(me.id)) return fail("Voucher sudah anda gunakan")
        voucher.redeemedBy[me.id] = t
        s.act(me.id, "Review", "Anda menukarkan voucher <b>${voucher.title}</b>")
        return jsonRes(j("error" to false, "message" to "Voucher berhasil ditukarkan",
            "data" to v.voucher(voucher)))
    }

    private fun myVouchers(c: Call): Res {
        val me = me(c)
        val mine = s.vouchers.filter { it.redeemedBy.containsKey(me.id) }
        val list = firstOf(mine, c.p("total"), c.p("sort")) { it.redeemedBy[me.id] ?: 0 }
        return jsonRes(j("error" to false, "message" to "success", "time_request" to fmt(now()), "total" to mine.size,
            "data" to list.map { v.voucher(it).apply { put("redeemed_at", fmt(it.redeemedBy[me.id] ?: 0)) } }))
    }
}

private fun JsonObject.str(k: String) = get(k)?.takeIf { !it.isJsonNull }?.asString
