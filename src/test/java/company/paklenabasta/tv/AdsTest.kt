/*
 * Checks when the app adds its banner ad. The adViews helper walks the activity's view tree and
 * collects AdView instances. The phone test expects a banner to appear after the home page loads;
 * the TV test sets the leanback feature and expects none.
 */
package company.paklenabasta.tv

import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    @get:Rule(order = 0) val api = StubApi()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    private fun adViews(app: ActivityScenario<MainActivity>): List<AdView> {
        val found = mutableListOf<AdView>()
        // Depth-first walk from the decor view; only ViewGroups are descended into.
        fun walk(v: View) {
            if (v is AdView) found += v
            if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
        }
        app.onActivity { walk(it.window.decorView) }
        return found
    }

    @Test
    fun phoneShowsTheBannerOnceConsentAllowsIt() {
        launchApp().use { app ->
            compose.waitForText("Sadržaj")
            // The banner arrives asynchronously, so the check polls for up to 15 seconds instead
            // of asserting once.
            compose.waitUntil(15_000) { adViews(app).any { it.text == "Oglas" } }
        }
    }

    @Test
    fun tvShowsNoBanner() {
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>().packageManager)
            .setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
        launchApp().use { app ->
            compose.waitForText("Sadržaj")
            // Waits for the last home section so the whole page has composed before asserting that
            // no AdView exists.
            compose.waitForText("O nama")
            assertTrue(adViews(app).isEmpty())
        }
    }
}
