/*
 * A shared per-item content-type function that ignores its item and always returns null.
 */
package company.paklenabasta.tv.ui

object ItemsNullContentType : (Any?) -> Any? {
    override operator fun invoke(item: Any?): Any? = null
}
