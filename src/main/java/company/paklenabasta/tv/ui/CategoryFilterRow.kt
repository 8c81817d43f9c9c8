/*
 * Lays out the category pills as a wrapping row, passing the HomeData and the shared filter state
 * unchanged to a CategoryPills inside a FlowRow. When invoked, it either draws the row or, if the
 * caller's flags and the composer allow skipping, keeps its earlier output.
 */
package company.paklenabasta.tv.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.FlowRowOverflow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class CategoryFilterRow(
    private val data: HomeData,
    private val filter: MutableState<String>
) {
    @Composable
    operator fun invoke(
        composer: Composer,
        changedFlags: Int
    ) {
        // The body is skipped only when the low two bits of changedFlags equal 2 and
        // composer.skipping is true; any other value, such as 0 or 3, forces it to run.
        if (changedFlags and 3 != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    180320951,
                    changedFlags,
                    -1,
                    "company.paklenabasta.tv.ui.HomeScreen.<anonymous>.<anonymous>.<anonymous> (Screens.kt:265)"
                )
            }
            val spacing = 8
            // The two Int.MAX_VALUE arguments put no cap on items per row or on the number of
            // rows, so pills wrap as far as needed and the Clip overflow never has a limit to act
            // on.
            FlowRow(
                modifier = Modifier.padding(top = 22.dp, bottom = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(spacing.dp),
                verticalArrangement = Arrangement.spacedBy(spacing.dp),
                Int.MAX_VALUE,
                Int.MAX_VALUE,
                FlowRowOverflow.Clip,
                content = {
                    CategoryPills(
                        data = data,
                        filter = filter
                    )(this, currentComposer, 0)
                }
            )
            if (isTraceInProgress()) {
                traceEventEnd()
                return
            }
            return
        }
        composer.skipToGroupEnd()
    }
}
