/*
 * Draws one episode row of the details grid by casting items[i] to Episode, looking up its
 * progress and building a click handler that asks for login or plays the episode.
 */
package company.paklenabasta.tv.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import company.paklenabasta.tv.data.Card
import company.paklenabasta.tv.data.Episode
import company.paklenabasta.tv.data.ProgressEntry

internal class DetailsGridItem(
    private val items: List<Any?>,
    private val progressFor: (String) -> ProgressEntry?,
    private val loggedIn: Boolean,
    private val onNeedLogin: () -> Unit,
    private val onPlayEpisode: (Card, Episode) -> Unit,
    private val card: Card,
) : @Composable (LazyGridItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyGridItemScope, i: Int) {
        // Precondition: the item at this index must be an Episode, otherwise the cast throws
        // ClassCastException.
        val ep = items[i] as Episode
        // Progress entries for episodes are keyed as "e<id>"
        val entry = progressFor("e${ep.id}")
        // Keyed on every value the lambda captures, so recompositions reuse one handler until any
        // of them changes.
        val onClick = remember(
            loggedIn,
            onNeedLogin,
            onPlayEpisode,
            card,
            ep,
        ) {
            {
                if (!loggedIn) {
                    onNeedLogin()
                } else onPlayEpisode(card, ep)
            }
        }
        EpisodeRow(ep, entry, onClick)
    }
}
