/*
 * Robolectric UI tests of signing in, run against the StubApi rule. That rule is ordered before
 * the compose rule so it is ready when the app launches. The first test checks the error messages
 * shown on the form, the account box after a successful login, and that the login holds across a
 * second launch. It also checks that logging out returns to the form. The second test checks that
 * a login started from a title returns to it, and that the Premium button starts an activity with
 * the site's premium page.
 */
package company.paklenabasta.tv

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AccountTest {
    @get:Rule(order = 0) val api = StubApi()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    /**
     * Replaces the text instead of appending it, so each submission starts from fresh field
     * contents.
     */
    private fun submit(login: String, password: String) {
        compose.onNodeWithText("Korisničko ime ili email").performTextReplacement(login)
        compose.onNodeWithText("Lozinka").performTextReplacement(password)
        compose.onNodeWithText("Prijavi se").performClick()
    }

    @Test
    fun loginShowsApiErrorsThenTheAccountBoxWhichSurvivesARestartUntilLogout() {
        launchApp().use {
            compose.waitForText("Prijava")
            // The first "Prijava" node is the header button; the form's title with the same text
            // appears only after the click.
            compose.onAllNodesWithText("Prijava").onFirst().performClick()
            compose.waitForText("Lozinka")
            // Submitting empty fields is expected to show the message asking for both credentials.
            compose.onNodeWithText("Prijavi se").performClick()
            compose.waitForText("Unesi korisničko ime i lozinku.")
            submit("ana", "wrong")
            compose.waitForText("Pogrešno korisničko ime ili lozinka.")
            // The password field is masked, so its plain text is found only after the eye icon is
            // clicked.
            compose.onNodeWithText("premium2").assertDoesNotExist()
            compose.onNodeWithText("Lozinka").performTextReplacement("premium2")
            compose.onNodeWithContentDescription("Prikaži lozinku").performClick()
            compose.onNodeWithText("premium2").assertExists()
            compose.onNodeWithText("Prijavi se").performClick()
            compose.waitForText("ana@example.com")
            compose.onNodeWithText("Aktivan do 2027-06-30").assertExists()
            compose.onNodeWithText("Aktiviraj Premium").assertDoesNotExist()
        }
        // A second launch in the same test checks that the session persisted: the header offers
        // the account button without a new login.
        launchApp().use {
            compose.waitForText("Sadržaj")
            compose.onAllNodesWithText("Moj račun").onFirst().performClick()
            compose.waitForText("ana@example.com")
            compose.waitForText("Još nemaš favorita. Otvori film ili seriju i klikni \"Favorit\".")
            compose.onNodeWithText("Odjava").performClick()
            compose.waitForText("Lozinka")
            // After logout, both the header and the login form show a registration button, hence
            // two nodes.
            compose.onAllNodesWithText("Registracija").assertCountEquals(2)
        }
    }

    @Test
    fun loginFromATitleReturnsToItAndPremiumOpensTheSite() {
        launchApp().use { app ->
            compose.openTitle("Planinski put")
            compose.waitForText("Prijavi se za gledanje")
            compose.onNodeWithText("Prijavi se za gledanje").performClick()
            compose.waitForText("Lozinka")
            submit("marko@example.com", "lozinka1")
            compose.waitForText("Gledaj film")
            compose.onAllNodesWithText("Moj račun").onFirst().performClick()
            compose.waitForText("Nije aktivan")
            compose.onNodeWithText("Aktiviraj Premium").performClick()
            app.onActivity {
                // The started activity's data must be the premium page under the API's base
                // address.
                assertEquals("https://streaming.example/premium.php", shadowOf(it).nextStartedActivity.dataString)
            }
        }
    }
}
