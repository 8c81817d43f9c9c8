/*
 * Adapts a per-card content type function to the index-based form a lazy grid asks for.
 */
package company.paklenabasta.tv.ui

import company.paklenabasta.tv.data.Card

class SearchItemsContentType(
    private val contentType: (Card) -> Any?,
    private val items: List<Card>
) : Function1<Int, Any?> {
    override operator fun invoke(index: Int) = contentType(items[index])
}
