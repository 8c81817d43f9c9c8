package company.paklenabasta.tv.ui

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import company.paklenabasta.tv.data.Api
import company.paklenabasta.tv.data.Card
import kotlinx.coroutines.CoroutineScope

class ApiGridContent(
  private val state: MutableState<MutableList<Card>>,
  private val scope: CoroutineScope,
  private val api: Api,
  private val onSelect: ((Card) -> Unit),
  private val onRetry: () -> Unit,
  private val gridItems: MutableState<MutableList<Card>>,
  private val loading: MutableState<Boolean>,
  private val failed: MutableState<String?>,
  private val page: MutableState<Int>,
) : Function1<LazyGridScope, Unit> {
  /**
   * Same adapter shape: the captured state and callbacks go first and the grid scope goes last.
   */
  override fun invoke(gridScope: LazyGridScope) =
    apiGridContent(state, scope, api, onSelect, onRetry, gridItems, loading, failed, page, gridScope)
}
