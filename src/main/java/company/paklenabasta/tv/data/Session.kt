/*
 * Keeps the auth token and the signed-in user in private SharedPreferences and mirrors the user
 * into Compose state so the UI recomposes on sign-in or sign-out. save writes the token and then
 * hands off to updateUser, which caches the user as JSON; clear removes both.
 */
package company.paklenabasta.tv.data

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import org.json.JSONObject

/** Persists the auth token + the signed-in user. */
class Session(context: Context) {
    private val prefs: SharedPreferences = context.getSharedPreferences("pbtv_session", Context.MODE_PRIVATE)

    var user by mutableStateOf<User?>(null)
        private set

    val token: String? get() = prefs.getString("token", null)

    init {
        // The cached user is restored only while a token exists, and unparsable JSON leaves user
        // null instead of throwing.
        if (token != null) {
            user = prefs.getString("user", null)
                ?.let { runCatching { User.from(JSONObject(it)) }.getOrNull() }
        }
    }

    fun save(token: String, user: User) {
        prefs.edit().putString("token", token).apply()
        updateUser(user)
    }

    /** Cache the latest user. */
    fun updateUser(user: User) {
        // These keys match what User.from reads, so the cached JSON can be read back at startup.
        prefs.edit().putString(
            "user",
            JSONObject()
                .put("id", user.id)
                .put("username", user.username)
                .put("email", user.email)
                .put("premium", user.premium)
                .put("premium_expires_at", user.premiumExpiresAt ?: JSONObject.NULL)
                .toString()
        ).apply()
        this.user = user
    }

    fun clear() {
        // Both keys go in one edit, so the token and the user are removed together.
        prefs.edit().remove("token").remove("user").apply()
        user = null
    }
}
