package company.paklenabasta.tv.ui

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import company.paklenabasta.tv.data.Api
import company.paklenabasta.tv.data.Card
import company.paklenabasta.tv.data.Session
import company.paklenabasta.tv.data.TitleDetails
import kotlinx.coroutines.CoroutineScope

// Sadržaj grida ekrana sa detaljima naslova.
class DetailsGridContent(
  private val card: Card,
  private val details: TitleDetails,
  private val onPlay: (() -> Unit)?,
  private val session: Session?,
  private val onSelect: ((company.paklenabasta.tv.data.Season) -> Unit),
  private val enabled: Boolean,
  private val onRetry: () -> Unit,
  private val onOpen: ((Card) -> Unit),
  private val content: (Card, Boolean) -> Unit,
  private val state: MutableState<MutableList<Card>>,
  private val scope: CoroutineScope,
  private val favs: MutableState<MutableList<Card>?>,
  private val api: Api,
  private val onOpenSite: ((String?) -> Unit),
) : Function1<LazyGridScope, Unit> {
  /**
   * Passes every captured value on, with the grid scope last, so an instance can be used wherever
   * a LazyGridScope.() -> Unit grid content lambda is expected.
   */
  override fun invoke(gridScope: LazyGridScope) =
    detailsGridContent(
      card, details, onPlay, session, onSelect, enabled, onRetry, onOpen, content,
      state, scope, favs, api, onOpenSite, gridScope,
    )
}
