/*
 * Maps a grid index to its card in items, then returns contentType for that card.
 */
package company.paklenabasta.tv.ui

import company.paklenabasta.tv.data.Card

class AccountGridContentType(
  private val contentType: Function1<Card, Any?>,
  private val items: List<Card>,
) : Function1<Int, Any?> {
  override fun invoke(index: Int): Any? = contentType(items[index])
}
