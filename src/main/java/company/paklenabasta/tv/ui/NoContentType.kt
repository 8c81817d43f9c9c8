/*
 * Content-type function that returns null for every item, shared through INSTANCE.
 */
package company.paklenabasta.tv.ui

class NoContentType : Function1<Any?, Void?> {
    override fun invoke(item: Any?): Void? {
        return null
    }

    companion object {
        @JvmField
        val INSTANCE = NoContentType()
    }
}
