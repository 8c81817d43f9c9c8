/*
 * Builds the app's Compose screens (header, home, search, title details, account and login) on one
 * shared lazy grid. Each data screen pairs rememberLoad with an attempt counter used as a key. A
 * retry button increments the counter, which restarts the fetch, and the returned Load picks
 * whether loading, error or result sections are emitted. Sections span the full grid width through
 * FullLine, while cards fill adaptive columns. Form and favourite state sit in MutableState
 * holders that a screen creates and passes to the content that changes them. Signed-in state comes
 * from the Session user read during composition.
 */
package company.paklenabasta.tv.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import company.paklenabasta.tv.BuildConfig
import company.paklenabasta.tv.R
import company.paklenabasta.tv.data.Api
import company.paklenabasta.tv.data.Card
import company.paklenabasta.tv.data.Episode
import company.paklenabasta.tv.data.ProgressEntry
import company.paklenabasta.tv.data.Session
import company.paklenabasta.tv.data.TitleDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * maxLineSpan is the number of columns in the current line, so an item with this span fills a
 * whole row at any screen width.
 */
private val FullLine: LazyGridItemSpanScope.() -> GridItemSpan = { GridItemSpan(maxLineSpan) }

/** The scrolling page that every screen lays out: full-width sections, cards in columns. */
@Composable
private fun PageGrid(content: LazyGridScope.() -> Unit) {
    // Columns are at least 200dp wide. Example: a 1000dp grid less 80dp of padding leaves 920dp,
    // and (920 + 18) / (200 + 18) gives four columns.
    LazyVerticalGrid(
        columns = GridCells.Adaptive(200.dp),
        contentPadding = PaddingValues(horizontal = 40.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(18.dp),
        verticalArrangement = Arrangement.spacedBy(18.dp),
        content = content,
    )
}

private fun LazyGridScope.section(content: @Composable () -> Unit) =
    item(span = FullLine) { content() }

/** Runs [fetch] again whenever a key changes, turning its outcome into a [Load]. */
@Composable
private fun <T> rememberLoad(vararg keys: Any?, fetch: suspend () -> T): Load<T> {
    // Remembered under the same keys as the effect, so a new key discards the old result instead
    // of showing it while the next one loads.
    var load by remember(*keys) { mutableStateOf<Load<T>>(Load.Loading) }
    LaunchedEffect(*keys) {
        // Reset first so that a retry shows Loading again instead of the previous error.
        load = Load.Loading
        // Any exception from fetch, such as an ApiException, becomes Err with its message, or a
        // generic text when the message is null.
        load = try {
            Load.Ok(fetch())
        } catch (e: Exception) {
            Load.Err(e.message ?: "Greška")
        }
    }
    return load
}

// ── Header: logo, pretraga, nalog ───────────────────────────────────────────
@Composable
fun SiteHeader(
    loggedIn: Boolean,
    searchQuery: String,
    modifier: Modifier = Modifier,
    onHome: () -> Unit,
    onAccount: () -> Unit,
    onRegister: () -> Unit,
    onUserClick: () -> Unit,
    onSearch: (String) -> Unit,
) {
    // Keyed on searchQuery, so the field resets whenever the caller's query changes. Typing
    // changes only local state until the keyboard's search action.
    var query by remember(searchQuery) { mutableStateOf(searchQuery) }
    Row(
        modifier.fillMaxWidth().background(Pb.Header).padding(horizontal = 40.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Logo(modifier = Modifier.tvClickable(onClick = onHome))
        OutlinedTextField(
            value = query,
            onValueChange = { query = it },
            modifier = Modifier.weight(1f),
            placeholder = { Text("Pretraži filmove i serije") },
            leadingIcon = { Icon(Icons.Filled.Search, null) },
            singleLine = true,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = { onSearch(query) }),
        )
        // A signed-in user gets one account button; anyone else gets separate login and register
        // buttons.
        if (loggedIn) {
            OutlineButton("Moj račun", iconRes = R.drawable.ic_user, onClick = onUserClick)
        } else {
            OutlineButton("Prijava", iconRes = R.drawable.ic_login, onClick = onAccount)
            GradientButton("Registracija", iconRes = R.drawable.ic_user_plus, onClick = onRegister)
        }
    }
}

// ── Home ────────────────────────────────────────────────────────────────────
@Composable
fun HomeScreen(
    api: Api,
    loggedIn: Boolean,
    progress: List<ProgressEntry>,
    onOpen: (Card) -> Unit,
    onResume: (ProgressEntry) -> Unit,
    onRegister: () -> Unit,
    onAccount: () -> Unit,
) {
    // Incremented by the error box's retry; as the rememberLoad key, it makes loadHomeData run
    // again.
    var attempt by remember { mutableIntStateOf(0) }
    val load = rememberLoad(attempt) { loadHomeData(api) }
    // Shared by the header content, the banner and the category row. "Sve" is the value that
    // filterCards treats as keeping every card.
    val filter = remember { mutableStateOf("Sve") }
    PageGrid {
        section { HomeScreenColumnContent(filter, loggedIn, onAccount, onRegister).Content() }
        section { HomeScreenBannerContent(filter).Content() }
        section { ComposableSingletons.homeAdBanner() }
        // The continue-watching row appears only when there is saved progress.
        if (progress.isNotEmpty()) section { ProgressRowContent(progress, onResume)(currentComposer, 0) }
        when (load) {
            is Load.Loading -> section { ComposableSingletons.homeLoading() }
            is Load.Err -> section { ErrorContent(load) { attempt++ }(currentComposer, 0) }
            is Load.Ok -> {
                val data = load.value
                section { CategoryFilterRow(data, filter)(currentComposer, 0) }
                // Filtering runs on each recomposition from the loaded list, so choosing another
                // pill sends no new request.
                val shown = filterCards(data.cards, filter.value)
                // Example: two movies and one series in the shown list give the counts 2 and 1.
                section { SectionSummary(shown.count { !it.isSeries }, shown.count { it.isSeries })(currentComposer, 0) }
                if (shown.isEmpty()) section { ComposableSingletons.noCategoryResults() }
                items(
                    count = shown.size,
                    key = ItemsKeyLookup({ (it as Card).type + it.id }, shown),
                    span = ItemSpanLookup({ _, _ -> GridItemSpan(1) }, shown),
                    contentType = ItemsContentTypeLookup(ItemsNullContentType, shown),
                ) { GridItemContent(shown, onOpen)(this, it, currentComposer, 0) }
            }
        }
        section { ComposableSingletons.homeBottomAdBanner() }
        section { ComposableSingletons.about() }
    }
}

/** The cards that a category pill keeps: all, movies, series, or one category by exact name. */
private fun filterCards(cards: List<Card>, filter: String): List<Card> = when (filter) {
    "Sve" -> cards
    "Filmovi" -> cards.filter { !it.isSeries }
    "Serije" -> cards.filter { it.isSeries }
    else -> cards.filter { it.category == filter }
}

@Composable
fun Banner(onClick: () -> Unit) {
    Column(
        Modifier.fillMaxWidth()
            .tvClickable(shape = RoundedCornerShape(20.dp), onClick = onClick)
            .background(Pb.BannerBg)
            .border(1.dp, Pb.Hairline, RoundedCornerShape(20.dp))
            .padding(28.dp),
    ) {
        Logo(fontSize = 30.sp)
        Text("Filmovi i serije na jednom mjestu — gledaj na televizoru, kad god želiš.",
            color = Pb.Soft, fontSize = 16.sp, modifier = Modifier.padding(top = 10.dp))
    }
}

@Composable
fun About() {
    Column(Modifier.padding(top = 24.dp, bottom = 32.dp)) {
        SectionHeader("O nama")
        Text("Paklena Bašta TV donosi filmove i serije sa sajta na tvoj televizor. " +
            "Premium sadržaj se aktivira na webu.",
            color = Pb.Muted, fontSize = 14.sp, modifier = Modifier.padding(horizontal = 12.dp))
        // The version text is fixed at build time through BuildConfig.
        Text("Verzija ${BuildConfig.VERSION_NAME}", color = Pb.Counter, fontSize = 12.sp,
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp))
    }
}

// ── Pretraga ────────────────────────────────────────────────────────────────
@Composable
fun SearchScreen(api: Api, query: String, onOpen: (Card) -> Unit) {
    var attempt by remember { mutableIntStateOf(0) }
    // Keyed on both query and attempt, so a new search or a retry each runs the request again.
    val load = rememberLoad(query, attempt) { api.search(query) }
    PageGrid {
        when (load) {
            is Load.Loading -> section { ComposableSingletons.searchLoading() }
            is Load.Err -> section { SearchErrorContent(load) { attempt++ }() }
            is Load.Ok -> {
                val results = load.value
                section { SearchHeaderContent(query, load)() }
                // An empty result still shows the header above the no-results text.
                if (results.isEmpty()) section { ComposableSingletons.noSearchResults() }
                @Suppress("UNCHECKED_CAST")
                items(
                    count = results.size,
                    key = SearchItemsKey(SearchItemsNoKey, results) as (Int) -> Any,
                    span = SearchItemsSpan({ _, _ -> GridItemSpan(1) }, results),
                    contentType = SearchItemsContentType(SearchItemsNoKey, results),
                ) { SearchItemsContent(results, onOpen)(this, it) }
            }
        }
        section { ComposableSingletons.searchAdBanner() }
    }
}

// ── Detalji naslova ─────────────────────────────────────────────────────────
@Composable
fun DetailsScreen(
    api: Api,
    session: Session,
    id: Int,
    progressFor: (String) -> ProgressEntry?,
    onBack: () -> Unit,
    onPlayMovie: (Card) -> Unit,
    onPlayEpisode: (Card, Episode) -> Unit,
    onOpenAuthedAccount: () -> Unit,
    onOpenLink: (String) -> Unit,
) {
    var attempt by remember { mutableIntStateOf(0) }
    val load = rememberLoad(id, attempt) { api.title(id) }
    val user = session.user
    // Null means unknown: the user is not signed in, the check has not finished, or the check
    // failed. Keying on id clears the value when another title opens.
    val favorite = remember(id) { mutableStateOf<Boolean?>(null) }
    // Keyed on id, so a message left by one title is cleared when another title opens.
    val message = remember(id) { mutableStateOf<String?>(null) }
    val scope = rememberCoroutineScope()
    // Whether the title is a favourite is known only to a logged-in user.
    LaunchedEffect(id, user) {
        favorite.value = if (user == null) null
        else runCatching { api.favorites().any { it.id == id } }.getOrNull()
    }
    PageGrid {
        section {
            Row { OutlineButton("Nazad", icon = Icons.AutoMirrored.Filled.ArrowBack, onClick = onBack) }
        }
        when (load) {
            is Load.Loading -> section { Loading() }
            is Load.Err -> section { ErrorBox(load.message) { attempt++ } }
            is Load.Ok -> {
                val details: TitleDetails = load.value
                val card = details.item
                section { DetailsBanner(card, details) }
                section {
                    DetailsScreenContent(
                        card, session, progressFor, user != null, onOpenAuthedAccount, onPlayMovie,
                        details, onPlayEpisode, favorite, scope, message, api, onOpenLink,
                    )
                }
                // Only series get the episode header, the episode rows and the empty-episodes
                // text.
                if (card.isSeries) {
                    section { DetailsEpisodesHeader(details)() }
                    if (details.episodes.isEmpty()) section { ComposableSingletons.noEpisodes() }
                    val eps: List<Any?> = details.episodes
                    @Suppress("UNCHECKED_CAST")
                    items(
                        count = eps.size,
                        key = DetailsKeyLookup(DetailsNullKey, eps) as (Int) -> Any,
                        span = DetailsSpanLookup({ s, _ -> GridItemSpan(s.maxLineSpan) }, eps),
                        contentType = DetailsContentTypeLookup(DetailsNullKey, eps),
                    ) {
                        DetailsGridItem(eps, progressFor, user != null, onOpenAuthedAccount, onPlayEpisode, card)(this, it)
                    }
                }
            }
        }
    }
}

/**
 * One full-width episode row. The progress bar appears only when a saved entry exists for this
 * episode.
 */
@Composable
fun EpisodeRow(ep: Episode, entry: ProgressEntry?, onClick: () -> Unit) {
    val shape = RoundedCornerShape(12.dp)
    Row(
        Modifier.fillMaxWidth()
            .tvClickable(shape = shape, focusedScale = 1.01f, onClick = onClick)
            .background(Pb.Card, shape)
            .border(1.dp, Pb.CardBorder, shape)
            .padding(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(Icons.Filled.PlayArrow, null, tint = Pb.Orange, modifier = Modifier.size(22.dp))
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(ep.label, color = Pb.Text, fontSize = 15.sp, fontWeight = FontWeight.Bold)
            if (entry != null) {
                LinearProgressIndicator(progress = { entry.fraction },
                    modifier = Modifier.padding(top = 8.dp).fillMaxWidth().height(4.dp),
                    color = Pb.Orange, trackColor = Color(0x55FFFFFF))
            }
        }
    }
}

// ── Nalog ───────────────────────────────────────────────────────────────────
@Composable
fun AccountScreen(
    api: Api,
    session: Session,
    onOpen: (Card) -> Unit,
    onHome: () -> Unit,
    onOpenLink: (String) -> Unit,
) {
    val user = session.user
    val scope = rememberCoroutineScope()
    // A signed-out user sees only the login form. The early return keeps the account sections and
    // the favourites request from running.
    if (user == null) {
        // The form state is created here and passed down, so typed text and the error message
        // survive recomposition of the inner form.
        val login = remember { mutableStateOf("") }
        val password = remember { mutableStateOf("") }
        val busy = remember { mutableStateOf(false) }
        val error = remember { mutableStateOf("") }
        val showPassword = remember { mutableStateOf(false) }
        PageGrid {
            section { LoginBoxAuthContent(login, scope, api, onOpenLink, onHome, password, busy, error, showPassword)() }
        }
        return
    }
    // Reached only on the signed-in path, so the retry counter and the favourites load exist only
    // while a user is present.
    var attempt by remember { mutableIntStateOf(0) }
    // Keyed on the user, so a different account reloads its own favourites.
    val favs = rememberLoad(user, attempt) { api.favorites() }
    PageGrid {
        section { AccountAuthCard(user, onOpenLink, session).Content() }
        section { ComposableSingletons.favoritesHeader() }
        when (favs) {
            is Load.Loading -> section { ComposableSingletons.favoritesLoading() }
            is Load.Err -> section { AccountFavsError(favs) { attempt++ }.Content() }
            is Load.Ok -> {
                val items = favs.value
                if (items.isEmpty()) section { ComposableSingletons.noFavorites() }
                @Suppress("UNCHECKED_CAST")
                items(
                    count = items.size,
                    key = AccountGridKey(AccountGridNoKey, items) as (Int) -> Any,
                    span = AccountGridSpan({ GridItemSpan(1) }, items),
                    contentType = AccountGridContentType(AccountGridNoKey, items),
                ) { AccountGridItem(items, onOpen).Content(this, it) }
            }
        }
    }
}

/** The framed box that holds the login form and the account details. */
@Composable
fun AuthBox(content: @Composable ColumnScope.() -> Unit) {
    // widthIn caps fillMaxWidth: the box is 460dp wide on wide screens and takes the full width on
    // narrower ones.
    Box(Modifier.fillMaxWidth().padding(top = 24.dp), contentAlignment = Alignment.Center) {
        Column(
            Modifier.widthIn(max = 460.dp).fillMaxWidth()
                .background(Pb.BoxBg, RoundedCornerShape(18.dp))
                .border(1.dp, Pb.Border, RoundedCornerShape(18.dp))
                .padding(28.dp),
            content = content,
        )
    }
}

@Composable
fun InfoLine(label: String, value: String, color: Color = Pb.Text) {
    Row(Modifier.fillMaxWidth().padding(vertical = 6.dp)) {
        Text(label, color = Pb.Muted, fontSize = 14.sp, modifier = Modifier.weight(1f))
        Text(value, color = color, fontSize = 14.sp, fontWeight = FontWeight.Bold)
    }
}

/**
 * Lays out the login form by reading and writing the caller's state holders, so the owner keeps
 * the typed values, busy flag and error.
 */
@Composable
fun LoginBoxAuthInner(
    loginState: MutableState<String>,
    scope: CoroutineScope,
    api: Api,
    onOpenSite: (String) -> Unit,
    onHome: () -> Unit,
    passwordState: MutableState<String>,
    busyState: MutableState<Boolean>,
    errorState: MutableState<String>,
    showPasswordState: MutableState<Boolean>,
) {
    Text("Prijava", color = Pb.Text, fontSize = 21.sp, fontWeight = FontWeight.Bold)
    Spacer(Modifier.height(14.dp))
    OutlinedTextField(
        value = loginState.value,
        onValueChange = { loginState.value = it },
        label = { Text("Korisničko ime ili email") },
        singleLine = true,
        modifier = Modifier.fillMaxWidth(),
    )
    Spacer(Modifier.height(10.dp))
    OutlinedTextField(
        value = passwordState.value,
        onValueChange = { passwordState.value = it },
        label = { Text("Lozinka") },
        singleLine = true,
        visualTransformation = if (showPasswordState.value) VisualTransformation.None else PasswordVisualTransformation(),
        trailingIcon = {
            Icon(painterResource(R.drawable.ic_eye), contentDescription = "Prikaži lozinku",
                tint = if (showPasswordState.value) Pb.Orange else Pb.Nav,
                modifier = Modifier.size(22.dp).tvClickable { showPasswordState.value = !showPasswordState.value })
        },
        modifier = Modifier.fillMaxWidth(),
    )
    // A blank value means there is no error; the button clears it before each attempt.
    if (errorState.value.isNotBlank()) {
        Text(errorState.value, color = Pb.Orange, fontSize = 13.sp, modifier = Modifier.padding(top = 10.dp))
    }
    Spacer(Modifier.height(16.dp))
    GradientButton(if (busyState.value) "Prijava…" else "Prijavi se", Modifier.fillMaxWidth(), iconRes = R.drawable.ic_login) {
        // The busy flag blocks a second request while one is running. finally resets it whether
        // login succeeds or fails.
        if (!busyState.value) {
            busyState.value = true
            errorState.value = ""
            scope.launch {
                try {
                    // On success this function navigates nowhere itself; Api.login stores the
                    // token and the user in the session.
                    api.login(loginState.value, passwordState.value)
                } catch (e: Exception) {
                    // The API's own message, such as a wrong-password error, is shown unchanged.
                    errorState.value = e.message ?: "Prijava nije uspjela."
                } finally {
                    busyState.value = false
                }
            }
        }
    }
    Spacer(Modifier.height(10.dp))
    Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        // Opens the site's registration page by relative path through the caller's link handler.
        OutlineButton("Registracija", iconRes = R.drawable.ic_user_plus) { onOpenSite("register.php") }
        OutlineButton("Početna") { onHome() }
    }
}
