package company.paklenabasta.tv.data

/** A titled row of cards. */
data class Row(val title: String, val items: List<Card>)
