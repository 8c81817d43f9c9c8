/*
 * Toggles a card's favorite status through the API and reports the outcome through Compose state.
 */
package company.paklenabasta.tv.ui

import androidx.compose.runtime.MutableState
import company.paklenabasta.tv.data.Api
import company.paklenabasta.tv.data.Card

internal suspend fun updateFavorite(api: Api, card: Card, add: Boolean, favorite: MutableState<Boolean?>, message: MutableState<String?>) {
    // The favorite state changes only after the call succeeds.
    val err: String? = try { api.setFavorite(card.id, add); favorite.value = add; null } catch (e: Exception) { e.message }
    message.value = err
}
