/*
 * Draws the episodes section header for a title, with the count of details.episodes as subtitle
 * (three episodes give "3 epizoda") and 14dp of top padding.
 */
package company.paklenabasta.tv.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import company.paklenabasta.tv.data.TitleDetails

internal class DetailsEpisodesHeader(
    private val details: TitleDetails,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        SectionHeader(
            title = "Epizode",
            subtitle = "${details.episodes.size} epizoda",
            Modifier.padding(top = 14.dp),
        )
    }
}
