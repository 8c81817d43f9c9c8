/*
 * Turns a per-item key function into an index-to-key function over items, and indices out of range
 * throw.
 */
package company.paklenabasta.tv.ui

class ItemsKeyLookup(
    private val key: (Any?) -> Any,
    private val items: List<*>,
) : (Int) -> Any {
    override operator fun invoke(index: Int): Any = key(items[index])
}
