/*
 * Turns the site's HTTP JSON endpoints into suspend functions that return parsed model objects.
 * Every public method goes through call. call builds the action query string, sends form-encoded
 * parameters for POST, and attaches the session's bearer token. It then returns the response body
 * as a JSONObject or throws an ApiException. login is the only method that writes to the Session,
 * so later calls carry the token it stores. base is read on every request, so changing the system
 * property redirects later calls.
 */
package company.paklenabasta.tv.data

import company.paklenabasta.tv.BuildConfig
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * Client of the site's JSON API: `index.php?action=...`. Every call runs off the main thread and
 * sends the session token when there is one; a failure comes back as ApiException with the
 * server's message, its HTTP status and whether the title needs Premium.
 */
class Api(private val session: Session) {

    /**
     * The flag picks the type parameter: true sends "series", false sends "movie". A response
     * without an items array makes getJSONArray throw a JSONException, which call does not catch.
     */
    suspend fun list(series: Boolean): List<Card> =
        get("list", "type" to if (series) "series" else "movie").getJSONArray("items").cards()

    suspend fun categories(): List<String> {
        val arr = get("categories").getJSONArray("categories")
        return (0 until arr.length()).map { arr.getString(it) }
    }

    suspend fun search(query: String): List<Card> = get("search", "q" to query).getJSONArray("items").cards()

    suspend fun title(id: Int): TitleDetails {
        val o = get("title", "id" to id.toString())
        // A title without an episodes array gives an empty list, so movies parse through the same
        // path as series.
        val eps = o.optJSONArray("episodes") ?: JSONArray()
        val episodes = (0 until eps.length()).map {
            val e = eps.getJSONObject(it)
            Episode(id = e.optInt("id"), number = e.optInt("number"), name = e.optString("name"))
        }
        return TitleDetails(Card.from(o.getJSONObject("item")), episodes)
    }

    suspend fun favorites(): List<Card> = get("favorites").getJSONArray("items").cards()

    suspend fun setFavorite(id: Int, add: Boolean) {
        // add goes in the POST body as "1" or "0". The parsed response is discarded, so only a
        // thrown error reaches the caller.
        call("favorite", listOf("id" to id.toString(), "add" to if (add) "1" else "0"), post = true)
    }

    /** Logs in and keeps the token and the user in the session. */
    suspend fun login(login: String, password: String): User {
        val o = call("login", listOf("login" to login, "password" to password), post = true)
        val user = User.from(o.getJSONObject("user"))
        // The session is written only after both the user and the token have parsed, so a
        // malformed response leaves the old session as it was.
        session.save(o.getString("token"), user)
        return user
    }

    /** The stream of a movie, or of an episode of the series [videoId] when [episodeId] is given. */
    suspend fun stream(videoId: Int, episodeId: Int?): PlaySource {
        // listOfNotNull drops the episode pair when episodeId is null. Example: stream(7, 3) sends
        // id=7&episode=3, and stream(7, null) sends only id=7.
        val params = listOfNotNull("id" to videoId.toString(), episodeId?.let { "episode" to it.toString() })
        // Only url is required; the other fields fall back to optString defaults.
        val o = call("stream", params, post = false).getJSONObject("source")
        return PlaySource(
            contentId = o.optString("id"),
            title = o.optString("title"),
            type = o.optString("type"),
            url = o.getString("url"),
        )
    }

    private suspend fun get(action: String, vararg params: Pair<String, String>) =
        call(action, params.toList(), post = false)

    private suspend fun call(action: String, params: List<Pair<String, String>>, post: Boolean): JSONObject =
        withContext(Dispatchers.IO) {
            // For GET, the parameters follow action in the query string. For POST, only action
            // stays in the URL and the parameters go in the body. Example: get("search", "q" to "a
            // b") builds action=search&q=a+b.
            val query = (listOf("action" to action) + if (post) emptyList() else params).encode()
            val conn = URL("$base?$query").openConnection() as HttpURLConnection
            try {
                conn.connectTimeout = 15_000
                conn.readTimeout = 15_000
                // With no token, the request goes out without an Authorization header.
                session.token?.let { conn.setRequestProperty("Authorization", "Bearer $it") }
                if (post) {
                    conn.requestMethod = "POST"
                    conn.doOutput = true
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                    // The body must be written before responseCode is read, because reading the
                    // response completes the request.
                    conn.outputStream.use { it.write(params.encode().toByteArray()) }
                }
                val code = conn.responseCode
                // Statuses of 400 and above are read from errorStream, which can be null; the body
                // then falls back to an empty string.
                val body = (if (code < 400) conn.inputStream else conn.errorStream)
                    ?.bufferedReader()?.use { it.readText() }.orEmpty()
                // A body that is not JSON becomes null instead of an exception, and the check
                // below treats it like an error status.
                val json = runCatching { JSONObject(body) }.getOrNull()
                if (code >= 400 || json == null) {
                    // The message is the server's error field when present, otherwise a generic
                    // text with the status. locked defaults to false.
                    throw ApiException(
                        json?.optStringOrNull("error") ?: "Greška servera ($code)",
                        code,
                        json?.optBoolean("locked") ?: false,
                    )
                }
                json
            } catch (e: java.io.IOException) {
                throw ApiException("Nema veze sa serverom.")
            } finally {
                conn.disconnect()
            }
        }

    /**
     * Only values are URL-encoded; keys are joined as they are.
     */
    private fun List<Pair<String, String>>.encode() =
        joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, "UTF-8") }

    companion object {
        /** The API's address: the system property `pbtv.api` points the app at another server. */
        val base: String get() = System.getProperty("pbtv.api") ?: BuildConfig.API_BASE
    }
}
