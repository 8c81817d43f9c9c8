package company.paklenabasta.tv.data

/** A title plus its episode list. */
data class TitleDetails(val item: Card, val episodes: List<Episode>)
