package company.paklenabasta.tv

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import company.paklenabasta.tv.data.Api
import company.paklenabasta.tv.data.Session
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import stubs.StubApiServer

/** Starts the stub API server on 127.0.0.1 for one test and points the app's API at it. */
class StubApi : ExternalResource() {
    lateinit var server: StubApiServer

    override fun before() {
        server = StubApiServer()
        System.setProperty("pbtv.api", server.base)
    }

    override fun after() {
        server.close()
        System.clearProperty("pbtv.api")
    }
}

fun launchApp(): ActivityScenario<MainActivity> = ActivityScenario.launch(MainActivity::class.java)

/** Logs in through the app's own Api, as the login box does, before the app starts. */
fun loginAs(user: String, password: String) {
    runBlocking { Api(Session(ApplicationProvider.getApplicationContext())).login(user, password) }
}

fun ComposeTestRule.waitForText(text: String, substring: Boolean = false) =
    waitUntil(15_000) { onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

/** Opens a title from the screen's cards and waits until its details have loaded. */
fun ComposeTestRule.openTitle(title: String) {
    waitForText(title)
    onAllNodesWithText(title).onFirst().performClick()
    waitForText("avorit", substring = true)
}

/** Every text on the screen, in layout order. */
fun ComposeTestRule.texts(): List<String> =
    onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
        .fetchSemanticsNodes()
        .mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") }
