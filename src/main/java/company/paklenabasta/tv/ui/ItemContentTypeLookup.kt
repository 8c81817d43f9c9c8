/*
 * Turns an item-based content-type function into an index-based one by reading items at that
 * index.
 */
package company.paklenabasta.tv.ui

class ItemContentTypeLookup(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return this.contentType.invoke(this.items.get(index))
    }
}
