/*
 * Turns a per-item contentType function into an index-based one by reading items at that index.
 */
package company.paklenabasta.tv.ui

class ItemsContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? = contentType(items[index])
}
