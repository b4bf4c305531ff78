// Stand-in for the app's missing server: its in-memory state, seeded from parentinghub-seed.json.
package com.cyvolia.parentinghubdemo.stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.security.SecureRandom
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

class User(
    val id: Int, var username: String?, var name: String, var email: String, var password: String?,
    var gender: String? = null, var avatar: String? = null, var cover: String? = null, var story: String? = null,
    var address: String? = null, var city: String? = null, var instagram: String? = null, var phone: String? = null,
    var dateBirth: String? = null, var about: Int? = null, var status: String = "Tidak Aktif",
    var step: Int = 1, var userType: String = "user", var level: Int = 1, var point: Int = 0,
    var topics: MutableList<Int> = ArrayList(), var fcmToken: String? = null,
    var provider: String? = null, var providerId: String? = null,
    val createdAt: Long = now(), var updatedAt: Long = createdAt, var lastActive: Long = createdAt,
)

class Follow(val id: Int, val from: Int, val to: Int, val createdAt: Long = now())
class Category(val id: Int, val parentId: Int, val name: String, val image: String?) {
    val slug get() = slugify(name)
}
class Article(
    val id: Int, val authorId: Int, var title: String, var slug: String, var excerpt: String?, var body: String,
    var image: String?, var sideImage: String?, var thumbnail: String?, var video: String? = null,
    var type: String = "blog", var status: String = "PUBLISHED", var categories: List<Int> = emptyList(),
    var keywords: List<String> = emptyList(), var seoTitle: String? = null, var metaDescription: String? = null,
    var featured: Boolean = false, var views: Int = 0, val createdAt: Long = now(),
    val likes: MutableSet<Int> = LinkedHashSet(),
)
class Comment(val id: Int, val articleId: Int, val userId: Int, val parentId: Int, val content: String, val createdAt: Long = now())
class Brand(val id: Int, val name: String, val slug: String, val image: String?)
class Product(val id: Int, val name: String, val slug: String, val image: String?, val brandId: Int)
class Review(val id: Int, val userId: Int, val productId: Int, val content: String, val cover: String?, val images: List<String>, val createdAt: Long = now())
class Giveaway(
    val id: Int, val title: String, val slug: String, val content: String, val thumbnail: String?, val type: String,
    val dateStart: Long, val dateAnnouncement: Long, val dateFinish: Long,
)
class Registration(val id: Int, val giveawayId: Int, val userId: Int, val form: JsonObject, val createdAt: Long = now())
class Voucher(
    val id: Int, val title: String, val code: String, val image: String?, val content: String, val location: String,
    val dateStart: Long, val dateExpired: Long, val createdBy: Int, val toUser: Int?,
    val redeemedBy: MutableMap<Int, Long> = LinkedHashMap(),
)
class Promotion(val id: Int, val title: String, val banner: String?, val body: String, val hook: String, val location: String, val status: String)
/** A notification for [userId] (type Follow, Article or Review) or, with activity = true, one of the user's own acts. */
class Notice(val id: Int, val userId: Int, val type: String, val message: String, val activity: Boolean, val createdAt: Long = now())
class Video(val id: String, val channelId: String, val channelTitle: String, val title: String, val description: String, val thumbnail: String?, val publishedAt: Long)
class InstagramPost(val id: String, val username: String, val caption: String, val image: String?, val link: String, val createdAt: Long)
/** A mail the server would have sent (verification or password reset); [code] is the link's key. */
class Mail(val to: String, val subject: String, val kind: String, val code: String, val userId: Int, val createdAt: Long = now())

fun now(): Long = System.currentTimeMillis()

private val dateFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
fun fmt(t: Long): String = LocalDateTime.ofInstant(Instant.ofEpochMilli(t), ZoneId.systemDefault()).format(dateFormat)
fun fmtDay(t: Long): String = fmt(t).substring(0, 10)

/** Relative time in the app's language, e.g. "3 jam yang lalu". */
fun relative(t: Long, reference: Long = now()): String {
    val s = (reference - t) / 1000
    return when {
        s < 60 -> "baru saja"
        s < 3600 -> "${s / 60} menit yang lalu"
        s < 86400 -> "${s / 3600} jam yang lalu"
        s < 86400L * 30 -> "${s / 86400} hari yang lalu"
        s < 86400L * 365 -> "${s / (86400L * 30)} bulan yang lalu"
        else -> "${s / (86400L * 365)} tahun yang lalu"
    }
}

/** Time left until [t], e.g. "3 hari"; "Telah Berakhir" once it has passed (the app compares with that text). */
fun remaining(t: Long, reference: Long = now()): String {
    val s = (t - reference) / 1000
    return when {
        s <= 0 -> "Telah Berakhir"
        s < 3600 -> "${maxOf(1, s / 60)} menit"
        s < 86400 -> "${s / 3600} jam"
        else -> "${s / 86400} hari"
    }
}

fun slugify(text: String) = text.lowercase().replace(Regex("[^a-z0-9]+"), "-").trim('-')

/** Page and sort a list as the list paths say: sort asc/desc/random; perpage 0 or null, or page "all", gives everything. */
fun <T> pageOf(items: List<T>, page: String?, perPage: Int?, sort: String?, key: (T) -> Long): List<T> {
    val sorted = when (sort?.lowercase()) {
        "asc" -> items.sortedBy(key)
        "random" -> items.shuffled()
        else -> items.sortedByDescending(key)
    }
    val p = page?.toIntOrNull()
    if (perPage == null || perPage <= 0 || p == null) return sorted
    return sorted.drop((maxOf(p, 1) - 1) * perPage).take(perPage)
}

/** For {total} paths: "all" (or any non-number) gives everything, a number the first n. */
fun <T> firstOf(items: List<T>, total: String?, sort: String?, key: (T) -> Long): List<T> {
    val n = total?.toIntOrNull()
    val sorted = pageOf(items, null, null, sort, key)
    return if (n == null || n <= 0) sorted else sorted.take(n)
}

class ServerState {
    val users = ArrayList<User>()
    val tokens = LinkedHashMap<String, Int>()
    val follows = ArrayList<Follow>()
    val categories = ArrayList<Category>()
    val articles = ArrayList<Article>()
    val comments = ArrayList<Comment>()
    val brands = ArrayList<Brand>()
    val products = ArrayList<Product>()
    val reviews = ArrayList<Review>()
    val giveaways = ArrayList<Giveaway>()
    val registrations = ArrayList<Registration>()
    val vouchers = ArrayList<Voucher>()
    val promotions = ArrayList<Promotion>()
    val notices = ArrayList<Notice>()
    val videos = ArrayList<Video>()
    val instagramPosts = ArrayList<InstagramPost>()
    val uploads = LinkedHashMap<String, Upload>()
    val mails = ArrayList<Mail>()
    val abouts = linkedMapOf(1 to "Mom To Be", 2 to "I’m Preggo", 3 to "I’m a Parent", 4 to "Prefer Not To Say")
    val levels = linkedMapOf(1 to "Newbie", 2 to "Contributor", 3 to "Influencer")

    /** Base URL of the running server; relative picture paths are answered under it. */
    var baseUrl = "http://127.0.0.1/"
    private var lastId = 0
    private val random = SecureRandom()

    fun nextId() = ++lastId
    fun newToken(userId: Int): String {
        val bytes = ByteArray(20); random.nextBytes(bytes)
        val token = bytes.joinToString("") { "%02x".format(it) }
        tokens[token] = userId
        return token
    }
    fun code(): String = (1..12).map { "abcdefghijkmnpqrstuvwxyz23456789"[random.nextInt(32)] }.joinToString("")

    fun url(path: String?): String? = when {
        path.isNullOrEmpty() -> null
        path.startsWith("http://") || path.startsWith("https://") -> path
        else -> baseUrl + path.trimStart('/')
    }

    fun user(id: Int) = users.firstOrNull { it.id == id }
    fun userByName(username: String?) = users.firstOrNull { username != null && it.username.equals(username, true) }
    fun userByToken(token: String?) = token?.let { tokens[it] }?.let { user(it) }
    fun article(id: Int?) = articles.firstOrNull { it.id == id && it.status != "DELETED" }
    fun product(id: Int?) = products.firstOrNull { it.id == id }
    fun brand(id: Int?) = brands.firstOrNull { it.id == id }
    fun category(id: Int?) = categories.firstOrNull { it.id == id }
    fun follows(from: Int?, to: Int) = follows.any { it.from == from && it.to == to }
    fun published() = articles.filter { it.status == "PUBLISHED" }

    fun notify(userId: Int, type: String, message: String) { notices.add(Notice(nextId(), userId, type, message, false)) }
    fun act(userId: Int, type: String, message: String) { notices.add(Notice(nextId(), userId, type, message, true)) }

    /** Tells every follower of [userId]. */
    fun notifyFollowers(userId: Int, type: String, message: String) =
        follows.filter { it.to == userId }.forEach { notify(it.from, type, message) }

    fun store(part: FilePart): String {
        val ext = part.fileName?.substringAfterLast('.', "")?.takeIf { it.isNotEmpty() && it.length <= 5 } ?: "bin"
        val name = "${nextId()}-${code()}.$ext"
        uploads[name] = Upload(name, part.contentType, part.bytes)
        return "uploads/$name"
    }

    companion object {
        /** Reads the seed; dates may be absolute ("yyyy-MM-dd HH:mm:ss") or days from now ("-3d", "+10d"). */
        fun seeded(text: String): ServerState = ServerState().apply { load(JsonParser.parseString(text).asJsonObject) }
    }

    private fun JsonObject.s(k: String): String? = get(k)?.takeIf { !it.isJsonNull }?.asString
    private fun JsonObject.i(k: String): Int? = get(k)?.takeIf { !it.isJsonNull }?.asInt
    private fun JsonObject.list(k: String): List<JsonObject> = (get(k) as? JsonArray)?.map { it.asJsonObject } ?: emptyList()
    private fun JsonObject.strings(k: String): List<String> = (get(k) as? JsonArray)?.map(JsonElement::getAsString) ?: emptyList()
    private fun JsonObject.date(k: String): Long {
        val v = s(k) ?: return now()
        Regex("([+-]\\d+)d").matchEntire(v)?.let { return now() + it.groupValues[1].toLong() * 86_400_000L }
        return LocalDateTime.parse(v, dateFormat).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
    }

    private fun load(seed: JsonObject) {
        fun ids(o: JsonObject) = o.i("id")!!.also { lastId = maxOf(lastId, it) }
        seed.list("categories").forEach { categories.add(Category(ids(it), it.i("parent_id") ?: 0, it.s("name")!!, it.s("image"))) }
        seed.list("users").forEach {
            users.add(User(ids(it), it.s("username"), it.s("name")!!, it.s("email")!!, it.s("password"), it.s("gender"),
                it.s("avatar_img"), it.s("cover_img"), it.s("story"), it.s("address"), it.s("city"), it.s("instagram"), it.s("no_telp"),
                it.s("date_birth"), it.i("about"), it.s("status") ?: "Aktif", it.i("step") ?: 2, it.s("user_type") ?: "user",
                it.i("user_level") ?: 1, it.i("point") ?: 0, it.strings("topics").map(String::toInt).toMutableList(),
                createdAt = it.date("created_at")))
        }
        seed.list("follows").forEach { f -> follows.add(Follow(nextId(), userByName(f.s("from"))!!.id, userByName(f.s("to"))!!.id)) }
        seed.list("articles").forEach {
            val a = Article(ids(it), userByName(it.s("author"))!!.id, it.s("title")!!, it.s("slug") ?: slugify(it.s("title")!!),
                it.s("excerpt"), it.s("body") ?: "", it.s("image"), it.s("side_image"), it.s("thumbnail_image"), it.s("video"),
                it.s("article_type") ?: "blog", it.s("status") ?: "PUBLISHED", it.strings("categories").map(String::toInt),
                it.strings("keywords"), featured = it.get("featured")?.asBoolean == true, views = it.i("total_views") ?: 0,
                createdAt = it.date("created_at"))
            it.strings("liked_by").forEach { u -> userByName(u)?.let { user -> a.likes.add(user.id) } }
            articles.add(a)
        }
        seed.list("comments").forEach {
            comments.add(Comment(ids(it), it.i("article_id")!!, userByName(it.s("user"))!!.id, it.i("parent_id") ?: 0, it.s("comment")!!, it.date("created_at")))
        }
        seed.list("brands").forEach { brands.add(Brand(ids(it), it.s("name")!!, it.s("slug") ?: slugify(it.s("name")!!), it.s("image"))) }
        seed.list("products").forEach {
            products.add(Product(ids(it), it.s("name")!!, it.s("slug") ?: slugify(it.s("name")!!), it.s("image"), it.i("brand_id")!!))
        }
        seed.list("reviews").forEach {
            reviews.add(Review(ids(it), userByName(it.s("user"))!!.id, it.i("product_id")!!, it.s("content")!!, it.s("cover_img"),
                it.strings("review_images"), it.date("created_at")))
        }
        seed.list("giveaways").forEach {
            giveaways.add(Giveaway(ids(it), it.s("title")!!, it.s("slug") ?: slugify(it.s("title")!!), it.s("content") ?: "",
                it.s("thumbnail_image"), it.s("type") ?: "Try and Review", it.date("date_start"), it.date("date_announcement"), it.date("date_finish")))
        }
        seed.list("promotions").forEach {
            promotions.add(Promotion(ids(it), it.s("title")!!, it.s("banner"), it.s("body_description") ?: "", it.s("hook") ?: "",
                it.s("location") ?: "all", it.s("status") ?: "active"))
        }
        seed.list("vouchers").forEach {
            vouchers.add(Voucher(ids(it), it.s("title")!!, it.s("voucher_code")!!, it.s("image"), it.s("content") ?: "",
                it.s("location") ?: "all", it.date("date_start"), it.date("date_expired"),
                userByName(it.s("created_by"))?.id ?: users.first().id, userByName(it.s("to_user"))?.id))
        }
        seed.list("youtube_videos").forEach {
            videos.add(Video(it.s("id")!!, it.s("channel_id")!!, it.s("channel_title") ?: "", it.s("title")!!, it.s("description") ?: "",
                it.s("thumbnail"), it.date("published_at")))
        }
        seed.list("instagram_posts").forEach {
            instagramPosts.add(InstagramPost(it.s("id")!!, it.s("username")!!, it.s("caption") ?: "", it.s("image"), it.s("link") ?: "", it.date("created_at")))
        }
    }
}
