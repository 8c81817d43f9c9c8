/*
 * Async state: still loading, a loaded value, or an error message.
 */
package company.paklenabasta.tv.ui

sealed interface Load<out T> {
    data object Loading : Load<Nothing>
    data class Ok<T>(val value: T) : Load<T>
    data class Err(val message: String) : Load<Nothing>
}
