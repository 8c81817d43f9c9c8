/*
 * Binds one card to the open callback as a no-argument click handler.
 */
package company.paklenabasta.tv.ui

import company.paklenabasta.tv.data.Card

internal class SearchCardOpenAction(
    private val onOpen: (Card) -> Unit,
    private val card: Card
) : () -> Unit {
    override operator fun invoke() = onOpen(card)
}
