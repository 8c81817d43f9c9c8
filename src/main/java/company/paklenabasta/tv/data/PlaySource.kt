package company.paklenabasta.tv.data

// ─── Watch / stream ────────────────────────────────────────────────────

/** One playable stream of a piece of content. */
data class PlaySource(
    val contentId: String,
    val title: String,
    val type: String,
    val url: String,
)
