// Stand-in for the site's API server (BuildConfig.API_BASE, index.php?action=...), which cannot be
// had here. It serves the catalogue in stubs/catalog.json on 127.0.0.1: lists, categories, search,
// titles with episodes, logins (a new token each), favourites per user and streams (only with a
// login, Premium titles only to Premium users), and stubs/poster.png for every poster.
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONArray
import org.json.JSONObject

class StubApiServer(private val dir: File = File("stubs")) : AutoCloseable {
    private val catalog = JSONObject(File(dir, "catalog.json").readText())
    private val titles = catalog.getJSONArray("titles").objects()
    private val users = catalog.getJSONArray("users").objects()
    private val sessions = ConcurrentHashMap<String, JSONObject>()
    private val favorites = ConcurrentHashMap<Int, MutableSet<Int>>()
    private val poster = File(dir, "poster.png").readBytes()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    private val root get() = "http://127.0.0.1:${server.address.port}"
    /** The address to give the app as its API base. */
    val base get() = "$root/api/v2/index.php"

    init {
        server.createContext("/api/v2/index.php") { ex -> respond(ex) { handle(ex) } }
        server.createContext("/poster.png") { ex ->
            ex.responseHeaders.add("Content-Type", "image/png")
            ex.sendResponseHeaders(200, poster.size.toLong())
            ex.responseBody.use { it.write(poster) }
        }
        server.start()
    }

    override fun close() = server.stop(0)

    private class Failure(val status: Int, message: String, val locked: Boolean = false) : Exception(message)

    private fun respond(ex: HttpExchange, body: () -> JSONObject) {
        val (status, json) = try {
            200 to body()
        } catch (f: Failure) {
            f.status to JSONObject().put("error", f.message).put("locked", f.locked)
        }
        val bytes = json.toString().toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun handle(ex: HttpExchange): JSONObject {
        val params = form(ex.requestURI.rawQuery) +
            if (ex.requestMethod == "POST") form(ex.requestBody.readBytes().decodeToString()) else emptyMap()
        val user = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.let { sessions[it] }
        val id = params["id"]?.toIntOrNull()
        return when (params["action"]) {
            "list" -> items(titles.filter { it.optString("type") == params["type"] })
            "categories" -> JSONObject().put("categories", catalog.getJSONArray("categories"))
            "search" -> {
                val q = params["q"].orEmpty().trim()
                items(titles.filter { q.isNotEmpty() && it.getString("title").contains(q, ignoreCase = true) })
            }
            "title" -> {
                val t = title(id)
                JSONObject().put("item", card(t)).put("episodes", t.optJSONArray("episodes") ?: JSONArray())
            }
            "login" -> login(params["login"].orEmpty().trim(), params["password"].orEmpty())
            "favorites" -> items(titles.filter { it.getInt("id") in favoritesOf(user) })
            "favorite" -> {
                val t = title(id)
                val favs = favoritesOf(user)
                if (params["add"] == "1") favs += t.getInt("id") else favs -= t.getInt("id")
                JSONObject().put("ok", true)
            }
            "stream" -> stream(user ?: throw Failure(401, "Prijavi se za gledanje."), title(id), params["episode"])
            else -> throw Failure(400, "Nepoznata akcija.")
        }
    }

    private fun login(login: String, password: String): JSONObject {
        if (login.isEmpty() || password.isEmpty()) throw Failure(400, "Unesi korisničko ime i lozinku.")
        val user = users.firstOrNull {
            (it.getString("username") == login || it.getString("email").equals(login, ignoreCase = true)) &&
                it.getString("password") == password
        } ?: throw Failure(401, "Pogrešno korisničko ime ili lozinka.")
        val token = UUID.randomUUID().toString()
        sessions[token] = user
        val public = JSONObject(user.toString()).apply { remove("password") }
        return JSONObject().put("token", token).put("user", public)
    }

    private fun stream(user: JSONObject, title: JSONObject, episode: String?): JSONObject {
        if (title.optBoolean("premium") && !user.optBoolean("premium")) {
            throw Failure(403, "Ovaj sadržaj je Premium. Premium se aktivira na webu.", locked = true)
        }
        val contentId = if (episode == null) "v${title.getInt("id")}" else {
            val eps = (title.optJSONArray("episodes") ?: JSONArray()).objects()
            eps.firstOrNull { it.getInt("id").toString() == episode } ?: throw Failure(404, "Epizoda nije pronađena.")
            "e$episode"
        }
        return JSONObject().put(
            "source",
            JSONObject().put("id", contentId).put("title", title.getString("title"))
                .put("type", "mp4").put("url", "$root/media/$contentId.mp4"),
        )
    }

    private fun favoritesOf(user: JSONObject?): MutableSet<Int> {
        user ?: throw Failure(401, "Prijavi se.")
        return favorites.getOrPut(user.getInt("id")) { ConcurrentHashMap.newKeySet() }
    }

    private fun title(id: Int?) =
        titles.firstOrNull { it.getInt("id") == id } ?: throw Failure(404, "Naslov nije pronađen.")

    private fun card(t: JSONObject) = JSONObject(t.toString()).apply {
        remove("episodes")
        put("image", "$root/poster.png?id=${t.getInt("id")}")
    }

    private fun items(list: List<JSONObject>) = JSONObject().put("items", JSONArray(list.map(::card)))

    private fun form(text: String?): Map<String, String> =
        text.orEmpty().split("&").filter { "=" in it }.associate {
            val (k, v) = it.split("=", limit = 2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }

    private fun JSONArray.objects() = (0 until length()).map { getJSONObject(it) }
}
