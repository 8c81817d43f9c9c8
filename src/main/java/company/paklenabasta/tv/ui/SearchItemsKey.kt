/*
 * Maps a grid index to the key of the card at that position in items.
 */
package company.paklenabasta.tv.ui

import company.paklenabasta.tv.data.Card

class SearchItemsKey(
    private val key: (Card) -> Any?,
    private val items: List<Card>
) : Function1<Int, Any?> {
    override operator fun invoke(index: Int) = key(items[index])
}
