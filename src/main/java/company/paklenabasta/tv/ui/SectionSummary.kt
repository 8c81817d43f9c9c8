/*
 * Shows a "Sadržaj" section header whose subtitle reports the movie and series counts stored at
 * construction, placed 4 dp below what comes before it.
 */
package company.paklenabasta.tv.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class SectionSummary(
    private val movies: Int,
    private val series: Int
) {
    @Composable
    operator fun invoke(
        composer: Composer,
        changedFlags: Int
    ) {
        // Runs the body unless the low two bits of changedFlags are 2 and the composer is
        // skipping; otherwise the earlier output is kept.
        if (changedFlags and 3 != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -681099730,
                    changedFlags,
                    -1,
                    "company.paklenabasta.tv.ui.HomeScreen.<anonymous>.<anonymous>.<anonymous> (Screens.kt:286)"
                )
            }
            val movies = this.movies
            val series = this.series
            // Counts are inserted as plain decimal numbers: movies 12 and series 3 give the
            // subtitle "12 filmova   |   3 serija".
            SectionHeader(
                "Sadržaj",
                "" + movies + " filmova   |   " + series + " serija",
                Modifier.padding(top = 4.dp)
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
