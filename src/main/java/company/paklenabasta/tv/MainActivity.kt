package company.paklenabasta.tv

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import company.paklenabasta.tv.data.Api
import company.paklenabasta.tv.data.Card
import company.paklenabasta.tv.data.Episode
import company.paklenabasta.tv.data.ProgressEntry
import company.paklenabasta.tv.data.ProgressStore
import company.paklenabasta.tv.data.Session
import company.paklenabasta.tv.ui.Ads
import company.paklenabasta.tv.ui.PaklenaTheme

class MainActivity : ComponentActivity() {
    private lateinit var api: Api
    private lateinit var session: Session
    private lateinit var progressStore: ProgressStore

    private var resumeTick by mutableIntStateOf(0)
    private var adsInitialized = false

    private fun startAds() {
        if (!Ads.enabled(this)) return
        // UMP osvježava consent podatke pri svakom pokretanju. Ako treba, user
        // vidi standardnu Google formu. Reklame se pokreću tek nakon canRequestAds().
        val consentInfo = UserMessagingPlatform.getConsentInformation(this)
        val params = ConsentRequestParameters.Builder().build()
        consentInfo.requestConsentInfoUpdate(
            this,
            params,
            {
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(this) {
                    if (consentInfo.canRequestAds()) initAds()
                }
            },
            {
                // If the update fails, consent kept from before still decides whether ads may
                // start.
                if (consentInfo.canRequestAds()) initAds()
            },
        )
        // Consent stored from an earlier launch may already allow ads, so ads can start without
        // waiting for the update. A callback may call initAds() again later.
        if (consentInfo.canRequestAds()) initAds()
    }

    private fun initAds() {
        // Up to two paths can reach this (the check above and one callback), so the flag keeps
        // MobileAds.initialize to a single run.
        if (adsInitialized) return
        adsInitialized = true
        // Initialization runs off the main thread. Its completion listener switches back with
        // runOnUiThread before marking ads ready.
        Thread {
            MobileAds.initialize(this@MainActivity) {
                runOnUiThread { Ads.setReady(true) }
            }
        }.start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Api takes the session, so the session has to be created first.
        session = Session(applicationContext)
        api = Api(session)
        progressStore = ProgressStore(applicationContext)
        startAds()
        setContent {
            PaklenaTheme {
                App(
                    api = api,
                    session = session,
                    progress = progressStore,
                    resumeTick = resumeTick,
                    onPlayMovie = ::playMovie,
                    onPlayEpisode = ::playEpisode,
                    onResume = ::resume,
                    onOpenSite = ::openSite,
                )
            }
        }
    }

    // Svaki povratak u aktivnost povećava resumeTick.
    override fun onResume() {
        super.onResume()
        // resumeTick is Compose state passed to App, so each change recomposes App. The first
        // onResume after onCreate already moves it from 0 to 1.
        resumeTick++
    }

    private fun playMovie(card: Card) {
        startActivity(
            PlayerActivity.intent(
                this,
                videoId = card.id,
                episodeId = null,
                title = card.title,
                image = card.image,
            )
        )
    }

    private fun playEpisode(series: Card, ep: Episode) {
        startActivity(
            PlayerActivity.intent(
                this,
                videoId = series.id,
                episodeId = ep.id,
                title = "${series.title} — ${ep.label}",
                image = series.image,
            )
        )
    }

    private fun resume(e: ProgressEntry) {
        startActivity(
            PlayerActivity.intent(
                this,
                videoId = e.videoId,
                episodeId = e.episodeId,
                title = e.title,
                image = e.image,
            )
        )
    }

    // Otvara stranicu sajta u pregledniku; bez preglednika prikazuje URL.
    private fun openSite(path: String) {
        val url = "https://streaming.example/$path"
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, "Otvori na telefonu ili računaru: $url", Toast.LENGTH_LONG).show()
        }
    }
}
