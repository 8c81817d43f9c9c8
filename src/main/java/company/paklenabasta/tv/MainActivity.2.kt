package company.paklenabasta.tv

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import company.paklenabasta.tv.data.Api
import company.paklenabasta.tv.data.Card
import company.paklenabasta.tv.data.Episode
import company.paklenabasta.tv.data.ProgressEntry
import company.paklenabasta.tv.data.ProgressStore
import company.paklenabasta.tv.data.Session
import company.paklenabasta.tv.ui.AccountScreen
import company.paklenabasta.tv.ui.DetailsScreen
import company.paklenabasta.tv.ui.HomeScreen
import company.paklenabasta.tv.ui.Pb
import company.paklenabasta.tv.ui.SearchScreen
import company.paklenabasta.tv.ui.SiteHeader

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
    // The stack always holds at least one level, so the nav.last() calls never hit an empty list.
    val nav = remember { mutableStateListOf<Route>(Route.Home) }
    val current = nav.last()
    val user = session.user
    // Istorija se osvežava pri promeni verzije napretka ili sesije (prijava/odjava).
    val progress = remember(progressVersion, user) { store.all() }

    val backDepth = nav.size > 1

    fun navigate(route: Route) {
        // A route equal to the current top is not pushed again, so repeated clicks do not stack
        // duplicates. An equal route lower in the stack is still pushed.
        if (nav.last() != route) nav.add(route)
    }

    // Clearing and re-adding Home in one step means the stack is never left empty for the next
    // read.
    fun goHome() { nav.clear(); nav.add(Route.Home) }
    fun goAccount() = navigate(Route.Account)

    // This is disabled on the single bottom level, so back goes to the system instead of emptying
    // the stack.
    BackHandler(enabled = backDepth) { nav.removeAt(nav.lastIndex) }

    // Posle prijave na nalogu otvorenom iz detalja, vrati se na detalje.
    LaunchedEffect(user) {
        // This also runs on first composition. It pops only when Account sits directly on top of
        // Details, so Account opened from Home or Search stays open after login.
        if (session.user != null && nav.size > 1 && nav.last() == Route.Account &&
            nav[nav.size - 2] is Route.Details
        ) {
            nav.removeAt(nav.lastIndex)
        }
    }

    // --- FOKUS NA OTVARANJU ---
    val headerFocus = remember { FocusRequester() }
    LaunchedEffect(Unit) {
        // runCatching keeps a requester that is not yet attached from throwing out of the effect.
        // Focus is then simply not moved.
        runCatching { headerFocus.requestFocus() }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Pb.pageBackground)
            .systemBarsPadding(),
    ) {
        SiteHeader(
            loggedIn = user != null,
            searchQuery = (current as? Route.Search)?.query ?: "",
            modifier = Modifier.focusRequester(headerFocus),
            onHome = { goHome() },
            onAccount = { goAccount() },
            onLogin = { onOpenLink("register.php") },
            onUserClick = { goAccount() },
            onSearch = { q ->
                if (q.isNotBlank()) navigate(Route.Search(q.trim()))
            },
        )

        Box(modifier = Modifier.fillMaxSize()) {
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
