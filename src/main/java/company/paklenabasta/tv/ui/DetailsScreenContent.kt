/*
 * Renders the action area of a title's detail screen: a play button chosen from login state,
 * series flag and saved progress, a favourite toggle, an optional status message, a Premium banner
 * and the description. The caller owns all state. The composable reads favorite and message for
 * display and passes them, with api, to updateFavorite in a coroutine on the supplied scope. Login
 * gating goes through onNeedLogin, so nothing here checks credentials itself.
 */
package company.paklenabasta.tv.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import company.paklenabasta.tv.R
import company.paklenabasta.tv.data.Api
import company.paklenabasta.tv.data.Card
import company.paklenabasta.tv.data.Episode
import company.paklenabasta.tv.data.ProgressEntry
import company.paklenabasta.tv.data.Session
import company.paklenabasta.tv.data.TitleDetails

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Action buttons (Play/Favourite), Premium banner, message, and
 *  description. */
@Composable
internal fun DetailsScreenContent(
    card: Card,
    session: Session,
    progressFor: (String) -> ProgressEntry?,
    loggedIn: Boolean,
    onNeedLogin: () -> Unit,
    onPlayMovie: (Card) -> Unit,
    details: TitleDetails,
    onPlayEpisode: (Card, Episode) -> Unit,
    favorite: MutableState<Boolean?>,
    scope: CoroutineScope,
    message: MutableState<String?>,
    api: Api,
    onOpenSite: (String) -> Unit,
) {
    // Stacks the button row, message, banner and description vertically in that order.
    Column {
        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top,
            modifier = Modifier.padding(top = 4.dp),
        ) {
            // Play / resume.
            val prog = progressFor("v" + card.id)
            // Login is checked first, so a logged-out user gets the lock button even for a series
            // with no episodes; the progress lookup above runs either way.
            if (!loggedIn) {
                GradientButton(
                    text = "Prijavi se za gledanje",
                    icon = Icons.Filled.Lock,
                    onClick = onNeedLogin,
                )
            } else if (!card.isSeries) {
                // For movies the label switches to resume when progressFor returns any entry for
                // the key built by prefixing "v" to the id, e.g. id 42 looks up "v42".
                GradientButton(
                    text = if (prog != null) "Nastavi gledanje" else "Gledaj film",
                    icon = Icons.Filled.PlayArrow,
                    onClick = { onPlayMovie(card) },
                )
            } else if (details.episodes.isNotEmpty()) {
                // Series always start at the first episode and ignore progress; with an empty
                // episode list no play button is shown, leaving only the favourite toggle.
                GradientButton(
                    text = "Gledaj seriju",
                    icon = Icons.Filled.PlayArrow,
                    onClick = { onPlayEpisode(card, details.episodes.first()) },
                )
            }
            // Favourite toggle.
            OutlineButton(
                text = if (favorite.value == true) "U favoritima" else "Favorit",
                icon = if (favorite.value == true) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
                onClick = {
                    if (!loggedIn) onNeedLogin()
                    else {
                        // Null and false both count as not favourite, so an unknown state toggles
                        // to true; the target value is fixed before the coroutine starts.
                        val newVal = favorite.value != true
                        // Whether favorite and message change depends on updateFavorite; this
                        // composable only reflects those holders when they do.
                        scope.launch { updateFavorite(api, card, newVal, favorite, message) }
                    }
                },
            )
        }

        // Shown only while non-null; an empty string still adds its padded line.
        message.value?.let {
            Text(it, color = Pb.Orange, fontSize = 13.sp, modifier = Modifier.padding(top = 8.dp))
        }

        // Premium nudge for users without Premium.
        if (card.premium && session.user?.premium != true) {
            // The banner appears when the title is premium and the user is not known to be
            // premium; a null user counts as non-premium.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .padding(top = 12.dp)
                    .fillMaxWidth()
                    .background(Color(0x14FFD166), RoundedCornerShape(14.dp))
                    .border(1.dp, Color(0x55FFD166), RoundedCornerShape(14.dp))
                    .padding(14.dp),
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_crown),
                    contentDescription = null,
                    tint = Pb.Gold,
                    modifier = Modifier.size(20.dp),
                )
                Spacer(Modifier.width(10.dp))
                // weight(1f) gives the text the remaining width so the button stays at the row's
                // end.
                Text(
                    "Ovaj sadržaj je Premium. Premium se aktivira na webu.",
                    color = Pb.Gold, fontSize = 13.sp,
                    modifier = Modifier.weight(1f),
                )
                Spacer(Modifier.width(8.dp))
                // Passes the relative path "premium.php" to onOpenSite; turning it into a full
                // address is left to the caller.
                GradientButton("Premium", textSize = 13.sp, vPad = 8, onClick = { onOpenSite("premium.php") })
            }
        }

        // Blank descriptions, including whitespace only, are skipped so no empty padded block
        // appears.
        if (card.description.isNotBlank()) {
            Text(card.description, color = Pb.Muted, fontSize = 15.sp,
                lineHeight = 22.sp, modifier = Modifier.padding(top = 16.dp))
        }
    }
}
