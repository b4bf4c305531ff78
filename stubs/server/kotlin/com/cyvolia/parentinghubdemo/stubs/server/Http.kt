// Stand-in for the app's missing server: the HTTP side (request parsing, multipart, answers, routes).
package com.cyvolia.parentinghubdemo.stubs.server

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.MultipartReader
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.net.URLDecoder
import java.util.zip.CRC32
import java.util.zip.Deflater

/** An uploaded file, kept in memory and served back under GET uploads/<name>. */
class Upload(val name: String, val contentType: String, val bytes: ByteArray)

/** A file part of a multipart body, before it is stored. */
class FilePart(val field: String, val fileName: String?, val contentType: String, val bytes: ByteArray)

/** One parsed request: path values, form or multipart fields, file parts, query and JSON body. */
class Call(
    val method: String,
    val path: List<String>,
    val query: Map<String, List<String>>,
    val fields: Map<String, List<String>>,
    val files: List<FilePart>,
    val json: JsonObject?,
) {
    val params = HashMap<String, String>()

    /** A form field (or a query value when the form lacks it); Retrofit drops null fields. */
    fun f(name: String): String? = fields[name]?.firstOrNull() ?: query[name]?.firstOrNull()
    fun int(name: String): Int? = f(name)?.trim()?.toIntOrNull()
    fun p(name: String): String = params[name] ?: ""
    fun file(field: String): FilePart? = files.firstOrNull { it.field == field }
    fun filesOf(vararg field: String): List<FilePart> = files.filter { it.field in field }
}

/** An answer: status, content type and body bytes. */
class Res(val code: Int, val type: String, val body: ByteArray)

class Route(val method: String, pattern: String, val handler: (Call) -> Res) {
    private val segs = pattern.split('/').filter { it.isNotEmpty() }

    fun match(call: Call): Boolean {
        if (call.method != method || call.path.size != segs.size) return false
        val found = HashMap<String, String>()
        for ((i, s) in segs.withIndex()) {
            if (s.startsWith("{")) found[s.trim('{', '}')] = call.path[i]
            else if (s != call.path[i]) return false
        }
        call.params.clear(); call.params.putAll(found)
        return true
    }
}

internal val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()

internal fun jsonRes(body: Any?, code: Int = 200) =
    Res(code, "application/json; charset=utf-8", gson.toJson(body).toByteArray())

/** Success envelope: the app counts only 2xx with "error": false as success. */
internal fun ok(data: Any?, message: String = "success", extra: Map<String, Any?> = emptyMap()) =
    jsonRes(linkedMapOf<String, Any?>("error" to false, "message" to message, "data" to data) + extra)

/** Failure envelope, sent as HTTP 200 unless [code] says otherwise (sign-in and sign-up refusals). */
internal fun fail(message: String, code: Int = 200) =
    jsonRes(linkedMapOf<String, Any?>("error" to true, "message" to message, "data" to null), code)

internal fun html(text: String, code: Int = 200) = Res(code, "text/html; charset=utf-8", text.toByteArray())

private fun decode(s: String) = URLDecoder.decode(s, "UTF-8")

private fun parsePairs(text: String): Map<String, List<String>> {
    val out = LinkedHashMap<String, MutableList<String>>()
    for (pair in text.split('&')) {
        if (pair.isEmpty()) continue
        val i = pair.indexOf('=')
        val k = decode(if (i < 0) pair else pair.substring(0, i))
        out.getOrPut(k) { ArrayList() }.add(if (i < 0) "" else decode(pair.substring(i + 1)))
    }
    return out
}

/** Turns a recorded request into a [Call]: url-encoded forms, multipart (okhttp's reader) and JSON. */
fun parseCall(request: RecordedRequest): Call {
    val url = request.requestUrl
    val path = url?.pathSegments?.filter { it.isNotEmpty() } ?: emptyList()
    val query = url?.encodedQuery?.let { parsePairs(it) } ?: emptyMap()
    val type = request.getHeader("Content-Type") ?: ""
    val body = request.body.readByteArray()
    var fields: Map<String, List<String>> = emptyMap()
    val files = ArrayList<FilePart>()
    var json: JsonObject? = null
    when {
        type.startsWith("application/x-www-form-urlencoded") -> fields = parsePairs(String(body, Charsets.UTF_8))
        type.startsWith("multipart/") -> {
            val boundary = Regex("boundary=\"?([^\";]+)\"?").find(type)?.groupValues?.get(1) ?: ""
            val map = LinkedHashMap<String, MutableList<String>>()
            MultipartReader(Buffer().write(body), boundary).use { reader ->
                while (true) {
                    val part = reader.nextPart() ?: break
                    val disposition = part.headers["Content-Disposition"] ?: ""
                    val name = Regex("name=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: ""
                    val fileName = Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
                    val bytes = part.body.readByteArray()
                    if (fileName != null) files.add(FilePart(name, fileName, part.headers["Content-Type"] ?: "application/octet-stream", bytes))
                    else map.getOrPut(name) { ArrayList() }.add(String(bytes, Charsets.UTF_8))
                }
            }
            fields = map
        }
        type.startsWith("application/json") && body.isNotEmpty() ->
            json = runCatching { JsonParser.parseString(String(body, Charsets.UTF_8)).asJsonObject }.getOrNull()
    }
    return Call(request.method ?: "GET", path, query, fields, files, json)
}

/** A solid-colour PNG (the colour comes from the name), so every seeded picture can be drawn. */
fun placeholderPng(name: String, width: Int = 320, height: Int = 200): ByteArray {
    val h = name.hashCode()
    val rgb = intArrayOf(80 + (h and 0x7f), 80 + ((h shr 8) and 0x7f), 80 + ((h shr 16) and 0x7f))
    val raw = ByteArrayOutputStream()
    val row = ByteArray(1 + width * 3)
    for (x in 0 until width) for (c in 0..2) row[1 + x * 3 + c] = rgb[c].toByte()
    repeat(height) { raw.write(row) }
    val deflater = Deflater(); deflater.setInput(raw.toByteArray()); deflater.finish()
    val packed = ByteArrayOutputStream(); val chunk = ByteArray(8192)
    while (!deflater.finished()) packed.write(chunk, 0, deflater.deflate(chunk))
    val out = ByteArrayOutputStream(); val data = DataOutputStream(out)
    fun write(kind: String, content: ByteArray) {
        data.writeInt(content.size); val crc = CRC32()
        val head = kind.toByteArray(); data.write(head); data.write(content)
        crc.update(head); crc.update(content); data.writeInt(crc.value.toInt())
    }
    data.write(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10))
    val ihdr = ByteArrayOutputStream(); DataOutputStream(ihdr).apply { writeInt(width); writeInt(height); write(byteArrayOf(8, 2, 0, 0, 0)) }
    write("IHDR", ihdr.toByteArray()); write("IDAT", packed.toByteArray()); write("IEND", ByteArray(0))
    return out.toByteArray()
}
