/*
 * Turns a per-card span function into the index-based span callback a lazy grid uses, looking up
 * the card in items and passing the span scope through.
 */
package company.paklenabasta.tv.ui

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import company.paklenabasta.tv.data.Card

class SearchItemsSpan(
    private val span: (LazyGridItemSpanScope, Card) -> GridItemSpan,
    private val items: List<Card>
) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
    /**
     * An index outside items throws IndexOutOfBoundsException.
     */
    override operator fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan = span(scope, items[index])
}
