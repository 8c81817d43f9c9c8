// The README's start command: starts the stub API server, opens MainActivity under Robolectric
// with the API pointed at it, waits for Home, prints the text on the screen and saves a picture of
// it as target/home.png; the rules stop everything afterwards.
package company.paklenabasta.tv

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h1300dp")
class AppStart {
    @get:Rule(order = 0) val api = StubApi()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    @Test
    fun start() {
        launchApp().use { app ->
            compose.waitUntil(20_000) { compose.onAllNodesWithText("Sadržaj").fetchSemanticsNodes().isNotEmpty() }
            compose.waitForIdle()
            println("=== Home (API at ${api.server.base}) ===")
            compose.texts().forEach { println(it) }
            app.onActivity { activity ->
                val view = activity.window.decorView
                val picture = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(picture))
                File("target/home.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
            println("=== saved target/home.png ===")
        }
    }
}
