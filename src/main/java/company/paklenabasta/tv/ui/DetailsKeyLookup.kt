/*
 * Maps a grid index to an item key by applying key to items[i].
 */
package company.paklenabasta.tv.ui

internal class DetailsKeyLookup(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? {
        val item = items[i]
        return key(item)
    }
}
