/*
 * Renders one selectable pill for each category, with three fixed entries ahead of the categories
 * from HomeData. The pill whose text equals the current filter value is marked selected, and each
 * pill's click writes its category into the shared filter state.
 */
package company.paklenabasta.tv.ui

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class CategoryPills(
    private val data: HomeData,
    private val filter: MutableState<String>
) {
    @Composable
    operator fun invoke(
        flowRowScope: FlowRowScope,
        composer: Composer,
        changedFlags: Int
    ) {
        // Bits 0 and 4 decide skipping: flags of 16 give 16, so the body may be skipped, while 0
        // or 17 never equal 16 and force it to run; CategoryFilterRow passes 0.
        if (changedFlags and 17 != 16 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1271479588,
                    changedFlags,
                    -1,
                    "company.paklenabasta.tv.ui.HomeScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (Screens.kt:270)"
                )
            }
            val filter = this.filter
            // Duplicate names in data.categories yield duplicate pills, and all of them show as
            // selected when the filter matches.
            for (category in listOf(
                "Sve",
                "Filmovi",
                "Serije"
            ) + this.data.categories) {
                val selected = filter.value == category
                composer.startReplaceGroup(2035857639)
                val filterChanged = composer.changed(filter)
                val categoryChanged = composer.changed(category)
                var rememberedValue = composer.rememberedValue()
                // The click lambda is cached per loop position and rebuilt only when the filter
                // state object or the category at that position changes, so unchanged pills keep
                // the same callback.
                if (filterChanged or categoryChanged || rememberedValue === Composer.Companion.Empty) {
                    rememberedValue = { filter.value = category }
                    composer.updateRememberedValue(rememberedValue)
                }
                composer.endReplaceGroup()
                CategoryPill(
                    text = category,
                    selected = selected,
                    onClick = rememberedValue as Function0<Unit>
                )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
                return
            }
            return
        }
        composer.skipToGroupEnd()
    }
}
