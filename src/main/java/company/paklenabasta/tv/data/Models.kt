package company.paklenabasta.tv.data

import org.json.JSONArray
import org.json.JSONObject

/** The string at [key], or null when it is missing, null or blank. */
fun JSONObject.optStringOrNull(key: String): String? =
    if (isNull(key)) null else optString(key).takeIf { it.isNotBlank() }

/**
 * Keeps array order and throws if any element is not a JSON object.
 */
fun JSONArray.cards(): List<Card> = (0 until length()).map { Card.from(getJSONObject(it)) }
