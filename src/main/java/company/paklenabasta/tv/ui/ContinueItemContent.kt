/*
 * Draws the progress entry at a position as a ContinueCard; clicking the card hands that same
 * entry to onResume.
 */
package company.paklenabasta.tv.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import company.paklenabasta.tv.data.ProgressEntry

internal class ContinueItemContent(
    private val items: List<ProgressEntry>,
    private val onResume: (ProgressEntry) -> Unit,
) {
    @Composable
    fun Item(
        scope: LazyItemScope,
        index: Int,
    ) {
                            // An index outside items throws, so the list's item count must match
                            // items.
                            val e = items[index]
                            ContinueCard(entry = e, onClick = { onResume(e) },)
    }
}
