/*
 * Opens titles from the home cards and checks the details screen: the texts and buttons for a
 * logged-out Premium movie, the episode lists, and the favourite button's round trip through the
 * API and the account page. StubApi is ordered before the compose rule, so the API address is set
 * before launch. Where a test needs a logged-in user, loginAs runs before launchApp, so the app
 * starts with that session.
 */
package company.paklenabasta.tv

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DetailsTest {
    @get:Rule(order = 0) val api = StubApi()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    @Test
    fun loggedOutPremiumMovieShowsBannerLoginButtonAndPremiumNote() {
        launchApp().use {
            compose.openTitle("Zlatna kruna")
            compose.waitForText("2023   •   Drama")
            compose.onNodeWithText("Film").assertExists()
            // Matching is on the whole text, so only the two nodes that read just Premium are
            // counted, and the longer note is not.
            compose.onAllNodesWithText("Premium").assertCountEquals(2)
            compose.onNodeWithText("Prijavi se za gledanje").assertExists()
            compose.onNodeWithText("Favorit").assertExists()
            compose.onNodeWithText("Ovaj sadržaj je Premium. Premium se aktivira na webu.").assertExists()
            compose.onNodeWithText("Premium priča o posljednjem kralju.").assertExists()
        }
    }

    @Test
    fun seriesListsEpisodesOrSaysThereAreNone() {
        loginAs("ana", "premium2")
        launchApp().use {
            compose.openTitle("Selo na rijeci")
            // Year, genre and episode count share one line, so the spacing and separators must
            // match exactly.
            compose.waitForText("2020   •   Drama   •   3 epizoda")
            compose.onNodeWithText("Gledaj seriju").assertExists()
            compose.onNodeWithText("Epizoda 1 — Proljeće").assertExists()
            compose.onNodeWithText("Epizoda 3").assertExists()
            compose.onNodeWithText("Ovaj sadržaj je Premium", substring = true).assertDoesNotExist()
            compose.onNodeWithText("Nazad").performClick()
            compose.openTitle("Nova sezona")
            // A series with no episodes shows the empty text, a count of zero and no watch button.
            compose.waitForText("Epizode još nisu dodane.")
            compose.onNodeWithText("0 epizoda").assertExists()
            compose.onNodeWithText("Gledaj seriju").assertDoesNotExist()
        }
    }

    @Test
    fun favoriteAddsAndRemovesThroughTheApiAndTheAccountListsIt() {
        loginAs("marko", "lozinka1")
        launchApp().use {
            compose.openTitle("Brza potjera")
            compose.onNodeWithText("Favorit").performClick()
            // The label changes only after the API accepts the change.
            compose.waitForText("U favoritima")
            // The account button's text appears more than once, so the first match is clicked.
            compose.onAllNodesWithText("Moj račun").onFirst().performClick()
            compose.waitForText("Moji favoriti")
            compose.waitForText("Brza potjera")
            compose.onNodeWithText("Brza potjera").performClick()
            compose.waitForText("U favoritima")
            compose.onNodeWithText("U favoritima").performClick()
            compose.waitForText("Favorit")
            compose.onAllNodesWithText("Moj račun").onFirst().performClick()
            compose.waitForText("Još nemaš favorita. Otvori film ili seriju i klikni \"Favorit\".")
        }
    }

    @Test
    fun favoriteLoggedOutLeadsToLoginAndAnApiErrorShowsItsMessage() {
        launchApp().use {
            compose.openTitle("Brza potjera")
            compose.onNodeWithText("Favorit").performClick()
            // Logged out, the button leads to the login form instead of calling the API.
            compose.waitForText("Lozinka")
        }
        loginAs("marko", "lozinka1")
        launchApp().use {
            compose.openTitle("Brza potjera")
            compose.waitForText("Favorit")
            // With the server closed the request fails, so the connection error text appears and
            // the button keeps its label.
            api.server.close()
            compose.onNodeWithText("Favorit").performClick()
            compose.waitForText("Nema veze sa serverom.")
            compose.onNodeWithText("Favorit").assertExists()
        }
    }
}
