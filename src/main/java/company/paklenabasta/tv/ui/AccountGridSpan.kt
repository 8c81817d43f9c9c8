/*
 * Looks up the card at index and runs span on it within the given scope, so per-card span rules
 * serve an index-based grid.
 */
package company.paklenabasta.tv.ui

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import company.paklenabasta.tv.data.Card

class AccountGridSpan(
  private val span: (LazyGridItemSpanScope.(Card) -> GridItemSpan),
  private val items: List<Card>,
) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
  override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan = span(scope, items[index])
}
