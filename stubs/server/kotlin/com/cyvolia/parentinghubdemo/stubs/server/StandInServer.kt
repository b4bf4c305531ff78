// Stand-in for the app's missing server: starts okhttp's MockWebServer on loopback with one dispatcher
// over the route table, and also answers the YouTube search, the Instagram media call, uploads,
// placeholder pictures and the web store page.
package com.cyvolia.parentinghubdemo.stubs.server

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import java.net.InetAddress
import java.util.logging.Level
import java.util.logging.Logger

class StandInServer(seedResource: String = "/parentinghub-seed.json") {

    /** Everything the server knows; tests may read it. */
    val state: ServerState = ServerState.seeded(
        (StandInServer::class.java.getResourceAsStream(seedResource) ?: error("seed $seedResource not on the class path"))
            .bufferedReader().use { it.readText() }
    )

    private val server = MockWebServer()
    /** Held here so that its level stays set (the log keeps loggers only weakly). */
    private val quietLog = Logger.getLogger(MockWebServer::class.java.name)
    private val routes: List<Route> =
        AuthRoutes(state).routes() + PeopleRoutes(state).routes() + ArticleRoutes(state).routes() +
            ShopRoutes(state).routes() + ExternalRoutes(state).routes()

    /** Ends with "/". */
    val baseUrl: String get() = "http://127.0.0.1:${server.port}/"

    fun start(port: Int = 0): StandInServer {
        quietLog.level = Level.WARNING
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = answer(request)
        }
        server.start(InetAddress.getByName("127.0.0.1"), port)
        state.baseUrl = baseUrl
        return this
    }

    fun shutdown() = server.shutdown()

    /** Points the app's settings at this server. */
    fun pointAppAtMe() {
        System.setProperty("parentinghub.api.url", baseUrl)
        System.setProperty("parentinghub.google.url", baseUrl)
        System.setProperty("parentinghub.instagram.url", baseUrl)
        System.setProperty("parentinghub.store.url", baseUrl + "store")
    }

    /** One request at a time, so the state needs no further locking. */
    private fun answer(request: RecordedRequest): MockResponse {
        val res = synchronized(state) {
            try {
                val call = parseCall(request)
                val route = routes.firstOrNull { it.match(call) }
                route?.handler?.invoke(call) ?: jsonRes(j("error" to true, "message" to "Not found: ${request.method} ${request.path}"), 404)
            } catch (e: Fail) {
                fail(e.message ?: "failed")
            } catch (e: Exception) {
                jsonRes(j("error" to true, "message" to "Server error: $e"), 500)
            }
        }
        return MockResponse().setResponseCode(res.code).setHeader("Content-Type", res.type).setBody(Buffer().write(res.body))
    }
}

/** The calls the app makes to other services (YouTube, Instagram) and the server's own pages and files. */
class ExternalRoutes(s: ServerState) : Routes(s) {

    override fun routes() = listOf(
        Route("GET", "youtube/v3/search", ::youtube),
        Route("GET", "v1/users/self/media/recent", ::instagram),
        Route("GET", "uploads/{name}", ::uploaded),
        Route("GET", "img/{name}", ::picture),
        Route("GET", "store", ::store),
        Route("GET", "", ::home),
    )

    /** YouTube Data v3 search format: items of {id:{videoId}, snippet:{title, thumbnails:{high:{url}}}}. */
    private fun youtube(c: Call): Res {
        val channel = c.f("channelId")
        val max = (c.int("maxResults") ?: 5).coerceIn(0, 50)
        val found = s.videos.filter { channel.isNullOrEmpty() || it.channelId == channel }
        val sorted = when (c.f("order")) {
            "title" -> found.sortedBy { it.title }
            else -> found.sortedByDescending { it.publishedAt }
        }
        val items = sorted.take(max).map { vid ->
            val thumb = j("url" to s.url(vid.thumbnail), "width" to 480, "height" to 360)
            j("kind" to "youtube#searchResult", "etag" to vid.id.hashCode().toString(16),
                "id" to j("kind" to "youtube#video", "videoId" to vid.id),
                "snippet" to j("publishedAt" to fmt(vid.publishedAt).replace(' ', 'T') + "Z", "channelId" to vid.channelId,
                    "title" to vid.title, "description" to vid.description, "channelTitle" to vid.channelTitle,
                    "thumbnails" to j("default" to thumb, "medium" to thumb, "high" to thumb)))
        }
        return jsonRes(j("kind" to "youtube#searchListResponse", "regionCode" to "ID",
            "pageInfo" to j("totalResults" to found.size, "resultsPerPage" to max), "items" to items))
    }

    /** The retired Instagram v1 media format: {meta:{code}, data:[{images:{standard_resolution:{url}}, caption:{text}, user, link}]}. */
    private fun instagram(c: Call): Res {
        if (c.f("access_token").isNullOrEmpty())
            return jsonRes(j("meta" to j("code" to 400, "error_type" to "OAuthParameterException", "error_message" to "Missing access_token")), 400)
        val count = c.int("count")?.takeIf { it > 0 } ?: 20
        val data = s.instagramPosts.sortedByDescending { it.createdAt }.take(count).map { p ->
            val picture = j("url" to s.url(p.image), "width" to 640, "height" to 640)
            j("id" to p.id, "type" to "image", "link" to p.link, "created_time" to (p.createdAt / 1000).toString(),
                "user" to j("username" to p.username, "full_name" to p.username),
                "caption" to j("text" to p.caption),
                "images" to j("thumbnail" to picture, "low_resolution" to picture, "standard_resolution" to picture))
        }
        return jsonRes(j("meta" to j("code" to 200), "pagination" to emptyMap<String, Any?>(), "data" to data))
    }

    private fun uploaded(c: Call): Res {
        val u = s.uploads[c.p("name")] ?: return html("<p>Not found</p>", 404)
        return Res(200, u.contentType, u.bytes)
    }

    /** Seeded pictures are plain placeholders, one colour per name. */
    private fun picture(c: Call) = Res(200, "image/png", placeholderPng(c.p("name")))

    /** The web store page (parentinghub.store.url): the products with their brands. */
    private fun store(c: Call): Res {
        val rows = s.products.joinToString("\n") { p ->
            "<li><img src=\"${s.url(p.image)}\" width=\"64\" height=\"40\"/> <b>${p.name}</b> · ${s.brand(p.brandId)?.name ?: ""}</li>"
        }
        return html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>ParentingHub Store</title></head>" +
            "<body><h1>ParentingHub Store</h1><ul>\n$rows\n</ul></body></html>")
    }

    private fun home(c: Call) = html("<html><body><h1>ParentingHub stand-in server</h1><p>${s.users.size} users, " +
        "${s.published().size} articles, ${s.reviews.size} reviews</p><a href=\"store\">store</a></body></html>")
}
