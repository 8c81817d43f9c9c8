/*
 * Maps a grid index to its card in items and returns key for that card.
 */
package company.paklenabasta.tv.ui

import company.paklenabasta.tv.data.Card

class AccountGridKey(
  private val key: Function1<Card, Any?>,
  private val items: List<Card>,
) : Function1<Int, Any?> {
  override fun invoke(index: Int): Any? = key(items[index])
}
