/*
 * Maps a list index to a key by applying key to the item stored there.
 */
package company.paklenabasta.tv.ui

class ItemKeyLookup(
    private val key: Function1<Any?, Any>,
    private val items: List<Any?>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return this.key.invoke(this.items.get(index))
    }
}
