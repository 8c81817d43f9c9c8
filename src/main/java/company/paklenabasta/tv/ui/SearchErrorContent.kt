/*
 * Renders ErrorBox with the failed load's message and a retry callback.
 */
package company.paklenabasta.tv.ui

import androidx.compose.runtime.Composable
import company.paklenabasta.tv.data.Card

internal class SearchErrorContent(
    private val load: Load<List<Card>>,
    private val retry: () -> Unit
) : @Composable () -> Unit {
    /**
     * Only valid while load is Load.Err; any other state makes the cast throw.
     */
    @Composable
    override fun invoke() = ErrorBox((load as Load.Err).message, retry)
}
