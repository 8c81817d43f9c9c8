/*
 * Plays titles end to end: a click in MainActivity records a PlayerActivity intent, which the test
 * then launches itself and drives through Robolectric's shadow VideoView. MainActivity is then
 * brought back so the continue-watching row can be checked. playerIntent must follow the click
 * that starts the player, because it takes the next recorded activity and fails if that is not
 * PlayerActivity.
 */
package company.paklenabasta.tv

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.os.Looper
import android.view.ViewGroup
import android.widget.VideoView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PlayerTest {
    @get:Rule(order = 0) val api = StubApi()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    private fun playerIntent(app: ActivityScenario<MainActivity>): Intent {
        var intent: Intent? = null
        app.onActivity { intent = shadowOf(it).nextStartedActivity }
        assertEquals(PlayerActivity::class.java.name, intent!!.component!!.className)
        return intent!!
    }

    /**
     * Runs the player that MainActivity started: the device's media player (Robolectric's shadow)
     * gets the stream, prepares, and plays up to [toMs]. Returns the stream and where playback began.
     */
    private fun play(app: ActivityScenario<MainActivity>, toMs: Int): Pair<String, Int> {
        ActivityScenario.launch<PlayerActivity>(playerIntent(app)).use { player ->
            lateinit var video: VideoView
            // The VideoView is found by position, as the first child of the content view's first
            // child, so any change to the player's layout breaks this lookup.
            player.onActivity { video = (it.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup).getChildAt(0) as VideoView }
            // Idles the main looper on each check until the player has been given a video URI.
            compose.waitUntil(15_000) { shadowOf(Looper.getMainLooper()).idle(); shadowOf(video).videoURIString != null }
            shadowOf(video).setDuration(600_000)
            // The shadow does not prepare media by itself, so the test sets a 600_000 ms duration
            // and calls the prepared callback by hand.
            shadowOf(video).onPreparedListener.onPrepared(MediaPlayer())
            val began = video.currentPosition
            video.seekTo(toMs)
            return shadowOf(video).videoURIString to began
        }
    }

    /** Brings MainActivity back to the front, as returning from the player does. */
    private fun returnTo(app: ActivityScenario<MainActivity>) {
        // Stepping down to STARTED pauses MainActivity and RESUMED resumes it, so its resume path
        // runs again, as it does after the player closes.
        app.moveToState(Lifecycle.State.STARTED)
        app.moveToState(Lifecycle.State.RESUMED)
    }

    @Test
    fun movieIsPlayedSavedAndResumedFromContinueWatchingAfterARestart() {
        loginAs("marko", "lozinka1")
        launchApp().use { app ->
            compose.openTitle("Planinski put")
            compose.onNodeWithText("Gledaj film").performClick()
            val (stream, began) = play(app, 125_000)
            // Movies stream from the server root's media path as v followed by the title id, and a
            // first play starts at 0.
            assertEquals(api.server.base.substringBefore("/api/") + "/media/v1.mp4", stream)
            assertEquals(0, began)
            returnTo(app)
            compose.waitForText("Nastavi gledanje")
        }
        launchApp().use { app ->
            compose.waitForText("Nastavi gledanje")
            compose.onAllNodesWithText("Planinski put").onFirst().performClick()
            // The relaunch resumes at the 125_000 ms seeked to before, which is past ten seconds
            // and about 21% of 600_000, so it was kept.
            assertEquals(125_000, play(app, 130_000).second)
        }
    }

    @Test
    fun episodesAreSavedUnderTheirOwnKeyAndTheRowShowsNewestFirst() {
        loginAs("marko", "lozinka1")
        launchApp().use { app ->
            compose.openTitle("Selo na rijeci")
            compose.waitForText("Epizoda 2 — Ljeto")
            compose.onNodeWithText("Epizoda 2 — Ljeto").performClick()
            // Episodes stream as e followed by the episode's id, not the title's v-id.
            assertEquals("e32.mp4", play(app, 200_000).first.substringAfterLast("/"))
            returnTo(app)
            compose.onNodeWithText("Nazad").performClick()
            compose.openTitle("Brza potjera")
            compose.onNodeWithText("Gledaj film").performClick()
            play(app, 50_000)
            returnTo(app)
            compose.onNodeWithText("Nazad").performClick()
            compose.waitForText("Nastavi gledanje")
            // Episode entries read as series and episode joined by a spaced dash, and the movie
            // played last comes first.
            val row = compose.texts().filter { it == "Brza potjera" || it.startsWith("Selo na rijeci —") }
            assertEquals(listOf("Brza potjera", "Selo na rijeci — Epizoda 2 — Ljeto"), row.take(2))
        }
    }

    @Test
    fun premiumTitleIsRefusedToAUserWithoutPremiumAndThePlayerSaysSo() {
        loginAs("marko", "lozinka1")
        launchApp().use { app ->
            compose.openTitle("Zlatna kruna")
            compose.onNodeWithText("Gledaj film").performClick()
            // launchActivityForResult lets the test read the result code the player finishes with.
            ActivityScenario.launchActivityForResult<PlayerActivity>(playerIntent(app)).use { player ->
                compose.waitUntil(15_000) { shadowOf(Looper.getMainLooper()).idle(); ShadowToast.getTextOfLatestToast() != null }
                // The server refuses this user with 403 and locked set, and the player shows the
                // server's message and finishes cancelled.
                assertEquals("Ovaj sadržaj je Premium. Premium se aktivira na webu.", ShadowToast.getTextOfLatestToast())
                assertEquals(Activity.RESULT_CANCELED, player.result.resultCode)
            }
        }
    }
}
