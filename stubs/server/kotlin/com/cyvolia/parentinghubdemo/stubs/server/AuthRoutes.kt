// Stand-in for the app's missing server: sign-up, sign-in, tokens, mails, own profile and settings.
package com.cyvolia.parentinghubdemo.stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonParser

/** A refusal: the dispatcher answers it as {"error": true, "message": ...}. */
class Fail(message: String) : RuntimeException(message)

/** Helpers every route group shares: token checks and the JSON views. */
abstract class Routes(val s: ServerState) {
    internal val v = Views(s)

    abstract fun routes(): List<Route>

    /** The caller, or null without a token ("" and "null" are what the app sends when logged out); a wrong token fails. */
    fun viewer(c: Call, field: String = "token"): User? {
        val token = c.f(field)?.trim()
        if (token.isNullOrEmpty() || token == "null") return null
        return (s.userByToken(token) ?: throw Fail("Token tidak valid, silakan login kembali")).also { it.lastActive = now() }
    }

    /** The caller; the call needs a valid login token. */
    fun me(c: Call, field: String = "token"): User = viewer(c, field) ?: throw Fail("Silakan login terlebih dahulu")

    fun required(c: Call, name: String, label: String = name): String =
        c.f(name)?.trim()?.takeIf { it.isNotEmpty() && it != "null" } ?: throw Fail("$label wajib diisi")

    fun userNamed(name: String): User = s.userByName(name) ?: throw Fail("Pengguna $name tidak ditemukan")

    /** Topics arrive as JSON text of [{category_id, parent_id}] (or plain ids). */
    fun topicIds(text: String?): List<Int> {
        if (text.isNullOrBlank()) return emptyList()
        val json = runCatching { JsonParser.parseString(text) }.getOrNull()
        val items = (json as? JsonArray)?.toList() ?: return Regex("\\d+").findAll(text).map { it.value.toInt() }.toList()
        return items.mapNotNull { e ->
            if (e.isJsonObject) e.asJsonObject.get("category_id")?.takeIf { !it.isJsonNull }?.asInt
            else runCatching { e.asInt }.getOrNull()
        }.filter { s.category(it) != null }.distinct()
    }
}

class AuthRoutes(s: ServerState) : Routes(s) {

    override fun routes() = listOf(
        Route("POST", "v2/register", ::register),
        Route("POST", "v2/login", ::login),
        Route("POST", "v2/auth/{provider}", ::social),
        Route("PUT", "v2/registration/completing-data", ::completeRegistration),
        Route("POST", "v2/checkLogin", ::checkLogin),
        Route("POST", "v2/user/logout", ::logout),
        Route("POST", "v2/user", ::userOrEdit),
        Route("PUT", "v2/user/topics", ::topics),
        Route("POST", "v2/user/update_fcm", ::fcm),
        Route("POST", "v1/forgot-password", ::forgotPassword),
        Route("POST", "v1/send-email-verification", ::sendVerification),
        Route("GET", "verify/{code}", ::verify),
        Route("GET", "reset/{code}", ::resetForm),
        Route("POST", "reset/{code}", ::reset),
        Route("GET", "mails", ::mailbox),
    )

    private fun tokenAnswer(token: String, message: String = "success") =
        jsonRes(j("error" to false, "message" to message, "token" to token))

    private fun sendMail(u: User, kind: String): Mail {
        val subject = if (kind == "verify") "Verifikasi email ParentingHub" else "Atur ulang kata sandi ParentingHub"
        return Mail(u.email, subject, kind, s.code(), u.id).also { s.mails.add(it) }
    }

    fun mailLink(m: Mail) = s.baseUrl + (if (m.kind == "verify") "verify/" else "reset/") + m.code

    /** v2/register: stores the user (not yet verified), sends the verification mail, issues a token. */
    private fun register(c: Call): Res {
        val name = required(c, "name", "Nama")
        val username = required(c, "username", "Username")
        val email = required(c, "email", "Email")
        val password = required(c, "password", "Password")
        if (s.userByName(username) != null) return fail("Username sudah digunakan", 422)
        if (s.users.any { it.email.equals(email, true) }) return fail("Email sudah terdaftar", 422)
        val u = User(s.nextId(), username, name, email, password, gender = c.f("gender"), step = 1)
        s.users.add(u)
        sendMail(u, "verify")
        return tokenAnswer(s.newToken(u.id), "Registrasi berhasil")
    }

    /** v2/login: username (or email) and password; a mismatch answers 401 "failed", which the app words itself. */
    private fun login(c: Call): Res {
        val name = c.f("username")?.trim() ?: ""
        val u = s.userByName(name) ?: s.users.firstOrNull { it.email.equals(name, true) }
        if (u == null || u.password == null || u.password != c.f("password")) return fail("failed", 401)
        u.lastActive = now()
        return tokenAnswer(s.newToken(u.id))
    }

    /** v2/auth/{provider}: finds the user by provider id or email, or creates one without a username yet. */
    private fun social(c: Call): Res {
        val provider = c.p("provider")
        val providerId = required(c, "provider_id", "provider_id")
        val email = c.f("email")?.takeIf { it.isNotBlank() && it != "null" }
        var u = s.users.firstOrNull { it.provider == provider && it.providerId == providerId }
            ?: email?.let { e -> s.users.firstOrNull { it.email.equals(e, true) } }
        if (u == null) {
            u = User(s.nextId(), null, c.f("name") ?: email ?: provider, email ?: "$providerId@$provider", null,
                avatar = c.f("avatar_img")?.takeIf { it.startsWith("http") }, status = "Aktif", step = 1)
            s.users.add(u)
        }
        u.provider = provider; u.providerId = providerId; u.lastActive = now()
        return tokenAnswer(s.newToken(u.id))
    }

    /** v2/registration/completing-data: a social sign-up picks its username and fills its profile. */
    private fun completeRegistration(c: Call): Res {
        val u = me(c)
        val username = required(c, "username", "Username")
        val other = s.userByName(username)
        if (other != null && other.id != u.id) return fail("Username sudah digunakan")
        u.username = username
        c.f("story")?.let { u.story = it }; c.f("address")?.let { u.address = it }; c.f("city")?.let { u.city = it }
        c.f("instagram")?.let { u.instagram = it }; c.f("date_birth")?.let { u.dateBirth = it }
        c.int("about")?.takeIf { it in s.abouts }?.let { u.about = it }
        c.fields["user_topics[]"]?.flatMap { topicIds(it) }?.let { if (it.isNotEmpty()) u.topics = it.distinct().toMutableList() }
        u.step = 2; u.updatedAt = now()
        return ok(null, "Registrasi selesai")
    }

    private fun checkLogin(c: Call): Res {
        val u = s.userByToken(c.f("token")) ?: return fail("failed")
        return ok(v.profile(u))
    }

    /** v2/user/logout: the token stops working. */
    private fun logout(c: Call): Res {
        val token = c.f("token")
        if (token == null || s.tokens.remove(token) == null) return fail("failed")
        return ok(null)
    }

    /** v2/user: the own profile (form), or the profile update (multipart with _method=patch, "success" expected). */
    private fun userOrEdit(c: Call): Res {
        val u = me(c)
        if (c.f("_method")?.lowercase() != "patch") return ok(v.profile(u))
        c.f("username")?.trim()?.takeIf { it.isNotEmpty() && it != "null" }?.let { name ->
            if (s.userByName(name)?.let { it.id != u.id } == true) return fail("Username sudah digunakan")
            u.username = name
        }
        fun text(k: String) = c.f(k)?.takeIf { it != "null" }
        text("name")?.takeIf { it.isNotBlank() }?.let { u.name = it }
        text("story")?.let { u.story = it }; text("address")?.let { u.address = it }; text("city")?.let { u.city = it }
        text("instagram")?.let { u.instagram = it }; text("date_birth")?.let { u.dateBirth = it }
        c.int("about")?.takeIf { it in s.abouts }?.let { u.about = it }
        (c.file("avatar_img") ?: c.file("image"))?.let { u.avatar = s.store(it) }
        u.updatedAt = now()
        return ok(v.profile(u))
    }

    /** v2/user/topics: the chosen interests (one JSON text in user_topics[]). */
    private fun topics(c: Call): Res {
        val u = me(c)
        val ids = c.fields["user_topics[]"]?.flatMap { topicIds(it) } ?: emptyList()
        if (ids.isEmpty()) return fail("Pilih minimal satu topik")
        u.topics = ids.distinct().toMutableList()
        return ok(null, "Topik tersimpan")
    }

    private fun fcm(c: Call): Res {
        val u = me(c)
        u.fcmToken = required(c, "fcm_token", "fcm_token")
        return ok(null, "FCM token tersimpan")
    }

    private fun forgotPassword(c: Call): Res {
        val email = c.f("email")?.trim() ?: ""
        // The app tells success from failure here by the HTTP status only.
        val u = s.users.firstOrNull { it.email.equals(email, true) }
            ?: return jsonRes(j("error" to true, "message" to "Email tidak terdaftar"), 404)
        sendMail(u, "reset")
        return jsonRes(j("error" to false, "message" to "Email atur ulang kata sandi telah dikirim", "time_request" to fmt(now())))
    }

    /** v1/send-email-verification: a new verification mail (the token is in _token). */
    private fun sendVerification(c: Call): Res {
        val email = c.f("email")?.trim() ?: ""
        val u = s.userByToken(c.f("_token")) ?: s.users.firstOrNull { it.email.equals(email, true) } ?: return fail("Email tidak terdaftar")
        if (u.status == "Aktif") return fail("Email sudah terverifikasi")
        sendMail(u, "verify")
        val time = fmt(now())
        return jsonRes(j("error" to false, "message" to "Email verifikasi telah dikirim", "time_request" to time, "timeRequest" to time))
    }

    /** The link in a verification mail: marks the account "Aktif". */
    private fun verify(c: Call): Res {
        val m = s.mails.lastOrNull { it.kind == "verify" && it.code == c.p("code") } ?: return html("<p>Tautan tidak valid</p>", 404)
        s.user(m.userId)?.let { it.status = "Aktif"; it.updatedAt = now() }
        return html("<html><body><h1>Email terverifikasi</h1><p>${m.to}</p></body></html>")
    }

    /** The mails the server "sent", newest first, with their links (there is no mail service). */
    private fun mailbox(c: Call) = html("<html><body><h1>Mails</h1><ul>" + s.mails.reversed().joinToString("") {
        "<li>${fmt(it.createdAt)} to ${it.to}: ${it.subject} <a href=\"${mailLink(it)}\">${mailLink(it)}</a></li>"
    } + "</ul></body></html>")

    private fun resetForm(c: Call): Res {
        s.mails.lastOrNull { it.kind == "reset" && it.code == c.p("code") } ?: return html("<p>Tautan tidak valid</p>", 404)
        return html("<html><body><form method=\"post\"><input type=\"password\" name=\"password\"/><button>Simpan</button></form></body></html>")
    }

    private fun reset(c: Call): Res {
        val m = s.mails.lastOrNull { it.kind == "reset" && it.code == c.p("code") } ?: return html("<p>Tautan tidak valid</p>", 404)
        val password = c.f("password")?.takeIf { it.isNotEmpty() } ?: return html("<p>Kata sandi kosong</p>", 400)
        s.user(m.userId)?.password = password
        s.mails.remove(m)
        return html("<html><body><h1>Kata sandi diperbarui</h1></body></html>")
    }
}
