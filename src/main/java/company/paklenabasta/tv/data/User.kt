/*
 * Builds a User from a JSON object; the opt getters fall back to 0, an empty string or false when
 * a field is missing, instead of throwing.
 */
package company.paklenabasta.tv.data

import org.json.JSONObject

/** The signed-in user, parsed from a JSON `user` object. */
data class User(
    val id: Int,
    val username: String,
    val email: String,
    val premium: Boolean,
    val premiumExpiresAt: String?
) {
    companion object {
        fun from(o: JSONObject) = User(
            id = o.optInt("id"),
            username = o.optString("username"),
            email = o.optString("email"),
            premium = o.optBoolean("premium"),
            premiumExpiresAt = o.optStringOrNull("premium_expires_at")
        )
    }
}
