/*
 * Adapts a per-item span function to an index-based one: each call reads items[i] and forwards it
 * to span together with the grid span scope.
 */
package company.paklenabasta.tv.ui

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal class DetailsSpanLookup(
    private val span: (LazyGridItemSpanScope, Any?) -> GridItemSpan,
    private val items: List<Any?>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, i: Int): GridItemSpan {
        val item = items[i]
        return span(scope, item)
    }
}
