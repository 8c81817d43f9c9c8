/*
 * Zero-argument click action that calls onOpen with the one card it was built with.
 */
package company.paklenabasta.tv.ui

import company.paklenabasta.tv.data.Card

internal class OpenCardAction(
    private val onOpen: Function1<Card, Unit>,
    private val card: Card
) : Function0<Unit> {
    override fun invoke() {
        this.onOpen.invoke(this.card)
    }
}
