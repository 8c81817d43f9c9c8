/*
 * Maps a grid index to its content type by reading items[i] and passing that item to contentType.
 */
package company.paklenabasta.tv.ui

internal class DetailsContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? {
        val item = items[i]
        return contentType(item)
    }
}
