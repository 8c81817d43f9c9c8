package company.paklenabasta.tv.ui

import company.paklenabasta.tv.data.Card

// Stavke grida nemaju ključ.
object AccountGridNoKey : Function1<Card, Nothing?> {
  /**
   * A null key makes the grid fall back to position-based keys.
   */
  override fun invoke(item: Card): Nothing? = null
}
