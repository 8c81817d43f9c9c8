/*
 * A key function that ignores its argument and always returns null.
 */
package company.paklenabasta.tv.ui

internal val DetailsNullKey = ({ _: Any? -> null })
