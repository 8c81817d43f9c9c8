/*
 * Shows an AdMob adaptive banner centered in a full-width box. It renders nothing when Ads.enabled
 * is false or Ads.ready is false, and because ready is Compose state, setting it later makes the
 * banner appear.
 */
package company.paklenabasta.tv.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

/** Adaptive banner shown on phones (Android TV never shows it). */
@Composable
fun AdBanner(modifier: Modifier = Modifier) {
    val context = LocalContext.current
    if (!Ads.enabled(context) || !Ads.ready) return
    val cfg = LocalConfiguration.current
    // Leaves 24dp of margin but never goes below 320dp; for example, a 360dp screen gives 336 and
    // a 300dp screen gives 320.
    val width = (cfg.screenWidthDp - 24).coerceAtLeast(320)
    Box(modifier.fillMaxWidth().padding(vertical = 8.dp), contentAlignment = Alignment.Center) {
        // The factory builds and loads the AdView once, and onRelease destroys it when the view
        // leaves the composition.
        AndroidView(
            factory = { ctx ->
                AdView(ctx).apply {
                    setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ctx, width))
                    adUnitId = Ads.BANNER_ID
                    loadAd(AdRequest.Builder().build())
                }
            },
            onRelease = { it.destroy() }
        )
    }
}
