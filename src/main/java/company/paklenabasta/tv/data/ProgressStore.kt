/*
 * Keeps Continue-watching positions as one JSON string in SharedPreferences. Reads parse that
 * string and sort it newest first. Each save rewrites the whole list, replaces any entry with the
 * same key and keeps at most 30.
 */
package company.paklenabasta.tv.data

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONArray
import org.json.JSONObject

/** Persists Continue-watching entries as a tiny JSON array in SharedPreferences. */
class ProgressStore(context: Context) {

    private val prefs: SharedPreferences =
        context.getSharedPreferences("pbtv_progress", Context.MODE_PRIVATE)

    /** All entries, most recently played first. */
    fun all(): List<ProgressEntry> {
        // A missing or corrupt stored string yields an empty list rather than an exception.
        val arr = runCatching { JSONArray(prefs.getString(KEY, "[]")) }.getOrDefault(JSONArray())
        return (0 until arr.length()).map { i ->
            val o = arr.getJSONObject(i)
            ProgressEntry(
                key = o.getString("key"),
                videoId = o.getInt("videoId"),
                episodeId = if (o.isNull("episodeId")) null else o.getInt("episodeId"),
                title = o.optString("title"),
                image = o.optStringOrNull("image"),
                positionMs = o.optLong("pos"),
                durationMs = o.optLong("dur"),
                updatedAt = o.optLong("at"),
            )
        }.sortedByDescending { it.updatedAt }
    }

    fun get(key: String): ProgressEntry? = all().firstOrNull { it.key == key }

    /**
     * Records an entry. Entries are dropped once playback is essentially finished
     * (>95% of the duration), so the Continue-watching row stays clean.
     */
    fun save(entry: ProgressEntry) {
        // With a duration of 100000 ms, positions above 95000 count as finished; an unknown
        // duration of 0 never does.
        val finished = entry.durationMs > 0 && entry.positionMs > entry.durationMs * 0.95
        // The old entry is removed first, so a finished or short save also clears that key's
        // earlier position.
        val current = all().filterNot { it.key == entry.key }.toMutableList()
        if (!finished && entry.positionMs > 10_000) current.add(0, entry)   // ignore <10s starts
        val arr = JSONArray()
        // Keeps the 30 newest entries, because the new entry sits at index 0 and the rest are
        // already sorted by updatedAt.
        current.take(30).forEach { e ->
            arr.put(
                JSONObject()
                    .put("key", e.key)
                    .put("videoId", e.videoId)
                    .put("episodeId", e.episodeId ?: JSONObject.NULL)
                    .put("title", e.title)
                    .put("image", e.image ?: JSONObject.NULL)
                    .put("pos", e.positionMs)
                    .put("dur", e.durationMs)
                    .put("at", e.updatedAt)
            )
        }
        // apply writes to disk in the background, but the in-memory preferences already hold the
        // new value for the next all() call.
        prefs.edit().putString(KEY, arr.toString()).apply()
    }

    companion object { private const val KEY = "items" }
}
