/*
 * Shows a Banner whose click sets the shared filter state to "Sve", which recomposes whatever
 * reads that state.
 */
package company.paklenabasta.tv.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class HomeScreenBannerContent(
    private val filter: MutableState<String>,
) {
    @Composable
    fun Content() {
                    Banner(onClick = { filter.value = "Sve" },)
    }
}
