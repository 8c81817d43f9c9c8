/*
 * Builds an immutable media card from a JSON object, tolerating missing fields through opt
 * defaults.
 */
package company.paklenabasta.tv.data

import org.json.JSONObject

/** Media card parsed from the API. */
data class Card(
    val id: Int,
    val type: String,            // defaults to "movie"; "series" marks a series
    val title: String,
    val description: String,
    val image: String?,
    val category: String,
    val year: Int?,
    val premium: Boolean,
) {
    /**
     * Only the exact string "series" counts; any other type, including the "movie" default, gives
     * false.
     */
    val isSeries: Boolean get() = type == "series"

    companion object {
        /**
         * Missing keys fall back to 0, empty strings or false; year is null only when absent or
         * JSON null, and a blank image becomes null.
         */
        fun from(o: JSONObject): Card = Card(
            id = o.optInt("id"),
            type = o.optString("type", "movie"),
            title = o.optString("title"),
            description = o.optString("description"),
            image = o.optStringOrNull("image"),
            category = o.optString("category"),
            year = if (o.isNull("year")) null else o.optInt("year"),
            premium = o.optBoolean("premium"),
        )
    }
}
