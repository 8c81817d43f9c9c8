/*
 * Checks the app's data classes without any screen: which progress entries ProgressStore keeps and
 * in what order, how Session restores its saved user, and how Api parses responses and reports
 * refusals from the local server that the StubApi rule starts. Api calls are suspending and run
 * under runBlocking, and failure hands back the ApiException that a refusal throws.
 */
package company.paklenabasta.tv

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import company.paklenabasta.tv.data.Api
import company.paklenabasta.tv.data.ApiException
import company.paklenabasta.tv.data.ProgressEntry
import company.paklenabasta.tv.data.ProgressStore
import company.paklenabasta.tv.data.Session
import company.paklenabasta.tv.data.User
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataRulesTest {
    @get:Rule val api = StubApi()
    private val context: Context = ApplicationProvider.getApplicationContext()

    private fun entry(key: String, pos: Long, dur: Long = 60_000, at: Long = 1) =
        ProgressEntry(key, 1, null, key, null, pos, dur, at)

    /**
     * The cast fails the test if the call succeeds, because null is no ApiException, and also if
     * it throws any other type.
     */
    private fun failure(call: suspend () -> Unit): ApiException =
        runCatching { runBlocking { call() } }.exceptionOrNull() as ApiException

    @Test
    fun progressIsKeptOnlyPastTenSecondsAndBeforeNinetyFivePercent() {
        val store = ProgressStore(context)
        store.save(entry("v1", 10_000))
        assertNull(store.get("v1"))
        // 57_000 of 60_000 is exactly 95%, which is still kept.
        store.save(entry("v1", 57_000))
        assertEquals(57_000, store.get("v1")!!.positionMs)
        store.save(entry("v1", 57_001))
        // 57_001 crosses 95% and removes the v1 entry saved above.
        assertNull(store.get("v1"))
        // A duration of 0 gives no share to check, so only the ten-second rule applies and 20_000
        // is kept.
        store.save(entry("v2", 20_000, dur = 0))
        assertEquals(20_000, store.get("v2")!!.positionMs)
    }

    @Test
    fun progressKeepsTheThirtyNewestNewestFirst() {
        val store = ProgressStore(context)
        (1..31).forEach { store.save(entry("v$it", 20_000, at = it.toLong())) }
        // Saving v5 again with the latest at must put it first, ahead of v31 and v30.
        store.save(entry("v5", 30_000, at = 100))
        val keys = store.all().map { it.key }
        // 31 keys go in but only 30 remain, and the one dropped is v1, the oldest.
        assertEquals(30, keys.size)
        assertEquals(listOf("v5", "v31", "v30"), keys.take(3))
        assertFalse("v1" in keys)
    }

    @Test
    fun sessionRestoresTheUserOnlyWithATokenAndSurvivesACorruptCache() {
        val user = User(2, "ana", "ana@example.com", true, "2027-06-30")
        Session(context).save("t", user)
        assertEquals(user, Session(context).user)
        val prefs = context.getSharedPreferences("pbtv_session", Context.MODE_PRIVATE)
        // Plants a user value that is not valid JSON, so restoring must give null instead of
        // throwing.
        prefs.edit().putString("user", "{broken").apply()
        assertNull(Session(context).user)
        // Once the token is removed, no user is restored, whatever the user value holds.
        prefs.edit().remove("token").putString("user", "{\"id\":2}").apply()
        assertNull(Session(context).user)
        Session(context).apply { save("t", user); clear() }
        assertNull(Session(context).user)
        assertNull(Session(context).token)
    }

    @Test
    fun apiParsesCardsTitlesAndCategories() = runBlocking {
        val client = Api(Session(context))
        val movies = client.list(series = false)
        assertEquals(4, movies.size)
        assertTrue(movies.none { it.isSeries })
        val doc = movies.first { it.id == 6 }
        assertNull(doc.year)
        // The server's port differs on each run, so only the prefix of the image URL is checked.
        assertTrue(doc.image!!.startsWith("http://127.0.0.1:"))
        val series = client.title(3)
        assertEquals("Selo na rijeci", series.item.title)
        assertEquals(listOf("Epizoda 1 — Proljeće", "Epizoda 2 — Ljeto", "Epizoda 3"), series.episodes.map { it.label })
        assertEquals("Horor", client.categories().last())
    }

    @Test
    fun apiSendsTheSessionTokenAndTurnsRefusalsIntoApiException() {
        val session = Session(context)
        val client = Api(session)
        val anonymous = failure { client.favorites() }
        assertEquals(401, anonymous.code)
        val wrong = failure { client.login("marko", "nope") }
        // The server's message reaches the exception unchanged, and a failed login stores no
        // token.
        assertEquals("Pogrešno korisničko ime ili lozinka.", wrong.message)
        assertNull(session.token)
        runBlocking { client.login("marko", "lozinka1") }
        assertEquals("marko", session.user!!.username)
        runBlocking { client.setFavorite(2, add = true) }
        assertEquals(listOf(2), runBlocking { client.favorites() }.map { it.id })
        // Title 4 is refused with 403 and locked set, while an unknown episode of title 3 is
        // refused without locked.
        val locked = failure { client.stream(4, null) }
        assertEquals(403, locked.code)
        assertTrue(locked.locked)
        assertFalse(failure { client.stream(3, 99) }.locked)
    }
}
