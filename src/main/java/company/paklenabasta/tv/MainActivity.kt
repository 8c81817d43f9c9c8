/*
 * Sets up one session, API client and progress store in onCreate, starts consent-gated ad setup,
 * and hands them to the App composable. App draws a header and one screen picked from a stack of
 * Route values. Playback and site links go back to the activity through callbacks, which start
 * PlayerActivity or a browser intent. Each onResume raises a counter that App uses as a key for
 * re-reading watch progress, so history is reloaded after returning from the player.
 */
package company.paklenabasta.tv

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import company.paklenabasta.tv.data.Api
import company.paklenabasta.tv.data.Card
import company.paklenabasta.tv.data.Episode
import company.paklenabasta.tv.data.ProgressEntry
import company.paklenabasta.tv.data.ProgressStore
import company.paklenabasta.tv.data.Session
import company.paklenabasta.tv.ui.AccountScreen
import company.paklenabasta.tv.ui.Ads
import company.paklenabasta.tv.ui.DetailsScreen
import company.paklenabasta.tv.ui.HomeScreen
import company.paklenabasta.tv.ui.PaklenaTheme
import company.paklenabasta.tv.ui.Pb
import company.paklenabasta.tv.ui.SearchScreen
import company.paklenabasta.tv.ui.SiteHeader

class MainActivity : ComponentActivity() {
    /**
     * These three are assigned in onCreate before setContent, so any use before onCreate throws an
     * uninitialized-property error.
     */
    private lateinit var api: Api
    private lateinit var session: Session
    private lateinit var progressStore: ProgressStore

    /**
     * This is Compose state read inside setContent, so each change recomposes App. It starts at 0
     * and the first onResume after onCreate already moves it to 1.
     */
    private var resumeTick by mutableIntStateOf(0)
    /**
     * initAds can be reached from up to three paths in startAds: the form callback, the failure
     * callback and the immediate check. This flag makes only the first one initialize the SDK.
     */
    private var adsInitialized = false

    private fun startAds() {
        // No consent request or ad initialization happens when Ads.enabled returns false.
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
                if (consentInfo.canRequestAds()) initAds()
            },
        )
        // Checks the consent state already known at this moment, so ads can start without waiting
        // for the update callbacks; later callbacks then stop at the adsInitialized guard.
        if (consentInfo.canRequestAds()) initAds()
    }

    private fun initAds() {
        if (adsInitialized) return
        adsInitialized = true
        // Initialization runs off the UI thread, and the completion listener posts Ads.ready =
        // true back to the UI thread.
        Thread {
            MobileAds.initialize(this@MainActivity) {
                runOnUiThread { Ads.ready = true }
            }
        }.start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        session = Session(applicationContext)
        api = Api(session)
        progressStore = ProgressStore(applicationContext)
        startAds()
        setContent {
            PaklenaTheme {
                App(
                    api = api,
                    session = session,
                    store = progressStore,
                    progressVersion = resumeTick,
                    onCardClick = ::playMovie,
                    onEpisodeClick = ::playEpisode,
                    onProgress = ::resume,
                    onOpenLink = ::openSite,
                )
            }
        }
    }

    // Svaki povratak u aktivnost povećava resumeTick.
    override fun onResume() {
        super.onResume()
        // For example, returning from the player moves the tick from 1 to 2, which changes
        // progressVersion and makes App call store.all() again.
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

    /**
     * The title joins the series title and ep.label with an em dash, and the image comes from the
     * series, not the episode.
     */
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

    /**
     * Reuses the ids, title and image saved in the entry, so the player starts the same way as
     * from playMovie or playEpisode.
     */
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

/**
 * Android-TV `App`: navigacija kroz stek nivoa (`Home`/`Search`/`Details`/`Account`).
 * `BackHandler` je aktivan tačno kad ima nivo ispod vrha i tada skida poslednji
 * nivo; sa glavnog nivoa natrag se prepušta sistemu. Pri otvaranju fokus ide na
 * glavni meni (header).
 */
@Composable
fun App(
    api: Api,
    session: Session,
    store: ProgressStore,
    progressVersion: Int,
    onCardClick: (Card) -> Unit,
    onEpisodeClick: (Card, Episode) -> Unit,
    onProgress: (ProgressEntry) -> Unit,
    onOpenLink: (String) -> Unit,
) {
    // The stack is never empty. It starts as [Home], goHome refills it with Home, and every pop
    // first checks that size > 1, so nav.last() cannot throw.
    val nav = remember { mutableStateListOf<Route>(Route.Home) }
    val current = nav.last()
    val user = session.user
    // Istorija se osvežava pri promeni verzije napretka ili sesije (prijava/odjava).
    val progress = remember(progressVersion, user) { store.all() }

    val canGoBack = nav.size > 1

    fun navigate(route: Route) {
        // Only an equal route on top is skipped. Because Search and Details are data classes,
        // Search("a") twice pushes once, but Search("b") after it pushes again. Non-adjacent
        // repeats such as [Home, Details(5), Account, Details(5)] are allowed.
        if (nav.last() != route) nav.add(route)
    }

    // Resets the stack to exactly [Home], so the next back press goes to the system.
    fun goHome() { nav.clear(); nav.add(Route.Home) }
    fun goAccount() = navigate(Route.Account)

    BackHandler(enabled = canGoBack) { nav.removeAt(nav.lastIndex) }

    // Posle prijave na nalogu otvorenom iz detalja, vrati se na detalje.
    LaunchedEffect(user) {
        // With [Home, Details(7), Account] and user changing from null to signed in, Account is
        // popped and Details(7) shows again. With [Home, Account], the level below is Home, so the
        // stack stays. On first composition the stack is [Home], so nothing happens.
        if (session.user != null && nav.size > 1 && nav.last() == Route.Account &&
            nav[nav.size - 2] is Route.Details
        ) {
            nav.removeAt(nav.lastIndex)
        }
    }

    // --- FOKUS NA OTVARANJU ---
    val headerFocus = remember { FocusRequester() }
    LaunchedEffect(Unit) {
        // runCatching catches any exception from requestFocus, so a failed focus request leaves
        // focus unchanged instead of crashing.
        runCatching { headerFocus.requestFocus() }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Pb.PageBackground)
            .systemBarsPadding(),
    ) {
        // The header shows the query only while a Search route is on top. A blank search is
        // ignored, and "  film " pushes Search("film").
        SiteHeader(
            loggedIn = user != null,
            searchQuery = (current as? Route.Search)?.query ?: "",
            modifier = Modifier.focusRequester(headerFocus),
            onHome = { goHome() },
            onAccount = { goAccount() },
            onRegister = { onOpenLink("register.php") },
            onUserClick = { goAccount() },
            onSearch = { q ->
                if (q.isNotBlank()) navigate(Route.Search(q.trim()))
            },
        )

        Box(modifier = Modifier.fillMaxSize()) {
            // The when is exhaustive over the sealed Route, so a new route needs a branch here.
            // Details looks up saved progress by key and returns null when there is no match. Its
            // back action pops when a level exists below it and otherwise goes home.
            when (current) {
                is Route.Home -> HomeScreen(
                    api,
                    user != null,
                    progress,
                    { navigate(Route.Details(it.id)) },
                    onProgress,
                    { onOpenLink("register.php") },
                    { goAccount() },
                )
                is Route.Search -> SearchScreen(
                    api,
                    current.query,
                    { navigate(Route.Details(it.id)) },
                )
                is Route.Details -> DetailsScreen(
                    api,
                    session,
                    current.id,
                    { key -> progress.firstOrNull { it.key == key } },
                    { if (nav.size > 1) nav.removeAt(nav.lastIndex) else goHome() },
                    onCardClick,
                    onEpisodeClick,
                    onOpenAuthedAccount = { goAccount() },
                    onOpenLink = onOpenLink,
                )
                is Route.Account -> AccountScreen(
                    api,
                    session,
                    { navigate(Route.Details(it.id)) },
                    { goHome() },
                    onOpenLink,
                )
            }
        }
    }
}

/** The levels of the navigation stack; a data class route compares by its value. */
sealed interface Route {
    data object Home : Route
    data class Search(val query: String) : Route
    /**
     * Carries only the numeric id that each screen's card callback passes as it.id, so equality
     * and the duplicate check in navigate depend on the id alone.
     */
    data class Details(val id: Int) : Route
    data object Account : Route
}
