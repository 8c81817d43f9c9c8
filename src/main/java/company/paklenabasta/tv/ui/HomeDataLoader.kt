/*
 * Fetches movies, series and categories concurrently, then merges movies and series into one list
 * ordered by descending id.
 */
package company.paklenabasta.tv.ui

import company.paklenabasta.tv.data.Api
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun loadHomeData(api: Api): HomeData = coroutineScope {
    val movies = async { api.list(series = false) }
    val series = async { api.list(series = true) }
    // Only a categories failure becomes an empty list; a failing movie or series call propagates
    // out of coroutineScope.
    val categories = async { runCatching { api.categories() }.getOrElse { emptyList() } }
    val cards = (movies.await() + series.await())
        .sortedByDescending { it.id }
    HomeData(cards = cards, categories = categories.await())
}
