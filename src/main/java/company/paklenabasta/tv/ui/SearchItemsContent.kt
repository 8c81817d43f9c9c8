/*
 * Grid item content: looks up the card at the given index and shows it as a MovieCard whose click
 * opens that card.
 */
package company.paklenabasta.tv.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import company.paklenabasta.tv.data.Card

class SearchItemsContent(
    private val items: List<Card>,
    private val onOpen: (Card) -> Unit
) : @Composable (LazyGridItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        itemScope: LazyGridItemScope,
        index: Int
    ) {
        // index must lie within items, or this throws.
        val card = items[index]
        // remember keyed on onOpen and card keeps the same action object across recompositions
        // until either changes.
        val onOpenCard: () -> Unit = remember(onOpen, card) { SearchCardOpenAction(onOpen, card) }
        MovieCard(card = card, onClick = onOpenCard)
    }
}
