/*
 * Bundles a card list and category strings into one value.
 */
package company.paklenabasta.tv.ui

import company.paklenabasta.tv.data.Card

internal data class HomeData(val cards: List<Card>, val categories: List<String>)
