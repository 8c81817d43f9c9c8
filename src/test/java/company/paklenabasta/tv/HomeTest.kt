/*
 * Covers the home screen, its filters, search, back navigation and the register button, all
 * through the running app against the local API server. Order is checked by collecting every text
 * on the screen with texts() and keeping only the known title names, so the lists compare in
 * layout order. The app finds the server through the pbtv.api system property, which StubApi sets
 * before launch and which one test rewrites while the app runs.
 */
package company.paklenabasta.tv

import android.content.Intent
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.onFirst
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @get:Rule(order = 0) val api = StubApi()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    /**
     * The seven titles in the home grid's newest-first order; filtering the screen's text by this
     * list drops every other label.
     */
    private val newestFirst = listOf(
        "Nova sezona", "Rijeke Balkana", "Smijeh u kuhinji", "Zlatna kruna", "Selo na rijeci",
        "Brza potjera", "Planinski put",
    )

    @Test
    fun homeShowsWelcomeBannerCatalogueNewestFirstAndAbout() {
        launchApp().use {
            compose.waitForText("Sadržaj")
            compose.onAllNodesWithText("Registracija").assertCountEquals(2)
            compose.onNodeWithText("Dobrodošli na Primjer Ekran").assertExists()
            compose.onNodeWithText("4 filmova   |   3 serija").assertExists()
            assertEquals(newestFirst, compose.texts().filter { it in newestFirst })
            compose.onNodeWithText("O nama").assertExists()
        }
    }

    @Test
    fun failedLoadShowsTheErrorAndRetryLoadsAgain() {
        // Swapping /api/ for /gone/ points at a path that has no handler on the server, so the
        // HTTP server answers 404 and the home load fails.
        System.setProperty("pbtv.api", api.server.base.replace("/api/", "/gone/"))
        launchApp().use {
            compose.waitForText("Pokušaj ponovo")
            compose.onNodeWithText("Greška servera (404)").assertExists()
            // Restoring the address before the retry lets the same screen load without a relaunch.
            System.setProperty("pbtv.api", api.server.base)
            compose.onNodeWithText("Pokušaj ponovo").performClick()
            compose.waitForText("4 filmova   |   3 serija")
        }
    }

    @Test
    fun pillsNarrowTheGridAndWatchButtonAndBannerGoBackToAll() {
        launchApp().use {
            compose.waitForText("Sadržaj")
            compose.onNodeWithText("Filmovi").performClick()
            compose.waitForText("4 filmova   |   0 serija")
            assertEquals(listOf("Rijeke Balkana", "Zlatna kruna", "Brza potjera", "Planinski put"),
                compose.texts().filter { it in newestFirst })
            compose.onNodeWithText("Komedija").performClick()
            // After the movies pill, a category shows two series, so choosing a category drops the
            // type filter.
            compose.waitForText("0 filmova   |   2 serija")
            compose.onNodeWithText("Gledaj sadržaj").performClick()
            compose.waitForText("4 filmova   |   3 serija")
            compose.onNodeWithText("Horor").performClick()
            compose.waitForText("Trenutno nema rezultata za odabranu kategoriju.")
            compose.onNodeWithText("0 filmova   |   0 serija").assertExists()
            compose.onNodeWithText("Filmovi i serije", substring = true).performClick()
            compose.waitForText("4 filmova   |   3 serija")
        }
    }

    @Test
    fun searchShowsResultsEmptyTextAndIgnoresABlankQuery() {
        launchApp().use {
            compose.waitForText("Sadržaj")
            // onNode needs exactly one match, so the search field must be the only node that
            // accepts text.
            val field = compose.onNode(hasSetTextAction())
            field.performTextInput("   ")
            field.performImeAction()
            compose.waitForIdle()
            compose.onNodeWithText("Rezultati").assertDoesNotExist()
            field.performTextInput("RIJE")
            field.performImeAction()
            compose.waitForText("Rezultati")
            // The server trims the query and matches titles ignoring case, so RIJE finds two; they
            // come in the server's order, not the home grid's, since Selo na rijeci precedes
            // Rijeke Balkana here.
            compose.onNodeWithText("Pretraga: \"RIJE\"   |   2 rezultata").assertExists()
            assertEquals(listOf("Selo na rijeci", "Rijeke Balkana"), compose.texts().filter { it in newestFirst })
            compose.onNodeWithText("Rijeke Balkana").performClick()
            compose.waitForText("Prijavi se za gledanje")
            // The search field is still present on the details page, so the same node is used
            // again.
            field.performTextInput("xyz")
            field.performImeAction()
            compose.waitForText("Trenutno nema rezultata za odabranu pretragu.")
        }
    }

    @Test
    fun backPopsOneLevelLogoGoesHomeAndTheSameLevelIsNotStacked() {
        launchApp().use { app ->
            compose.openTitle("Planinski put")
            compose.waitForText("Prijavi se za gledanje")
            compose.onNodeWithText("Prijava").performClick()
            compose.waitForText("Lozinka")
            // The login item is tapped again on the login page, which must not push a second login
            // level, so a single back then returns to the details page.
            compose.onAllNodesWithText("Prijava").onFirst().performClick()
            app.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            compose.waitForText("Prijavi se za gledanje")
            compose.onNodeWithText("Nazad").performClick()
            compose.openTitle("Brza potjera")
            compose.waitForText("Prijavi se za gledanje")
            // The first node with the title-bar name acts as the logo and returns straight home.
            compose.onAllNodesWithText("Paklena Bašta TV").onFirst().performClick()
            compose.waitForText("Sadržaj")
            var finishing = false
            // At home nothing is left to pop, so back finishes the activity; the flag is read in
            // the same onActivity pass.
            app.onActivity { it.onBackPressedDispatcher.onBackPressed(); finishing = it.isFinishing }
            assertTrue(finishing)
        }
    }

    @Test
    fun registerOpensTheSitePageOrShowsItsAddressWithoutABrowser() {
        launchApp().use { app ->
            compose.waitForText("Sadržaj")
            compose.onAllNodesWithText("Registracija").onFirst().performClick()
            app.onActivity { a ->
                val opened = shadowOf(a).nextStartedActivity
                assertEquals(Intent.ACTION_VIEW, opened.action)
                assertEquals("https://streaming.example/register.php", opened.dataString)
                // From here on Robolectric throws when asked to start an activity that nothing
                // resolves, as a device without a browser would.
                shadowOf(a.application).checkActivities(true)
            }
            compose.onAllNodesWithText("Registracija").onFirst().performClick()
            compose.waitForIdle()
            assertEquals("Otvori na telefonu ili računaru: https://streaming.example/register.php",
                ShadowToast.getTextOfLatestToast())
            app.onActivity { assertNull(shadowOf(it).nextStartedActivity) }
        }
    }
}
