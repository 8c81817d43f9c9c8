/*
 * Renders the card at index as a MovieCard whose click calls onOpen with that card. index must lie
 * within items.
 */
package company.paklenabasta.tv.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import company.paklenabasta.tv.data.Card

class AccountGridItem(
  private val items: List<Card>,
  private val onOpen: ((Card) -> Unit),
) {
  @Composable
  fun Content(scope: LazyGridItemScope, index: Int) {
    val card = items[index]
    MovieCard(card) { onOpen(card) }
  }
}
