/*
 * Exception for API failures, carrying an optional numeric code and a locked flag.
 */
package company.paklenabasta.tv.data

class ApiException(
    message: String,
    val code: Int = 0,
    val locked: Boolean = false,
) : Exception(message)
