/*
 * Renders the search results header, showing the query in quotes and how many cards were loaded.
 */
package company.paklenabasta.tv.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import company.paklenabasta.tv.data.Card

internal class SearchHeaderContent(
    private val query: String,
    private val load: Load<List<Card>>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Requires load to be Load.Ok; for example, query tv with 3 cards gives the subtitle
        // Pretraga: "tv" | 3 rezultata.
        SectionHeader(
            title = "Rezultati",
            subtitle = "Pretraga: \"${query}\"   |   ${(load as Load.Ok).value.size} rezultata",
            modifier = Modifier.padding(top = 14.dp)
        )
    }
}
