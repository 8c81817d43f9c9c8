package company.paklenabasta.tv.data

// ─── Continue watching (local) ─────────────────────────────────────────

/** A single playback position, persisted per device. */
data class ProgressEntry(
    val key: String,
    val videoId: Int,
    val episodeId: Int?,
    val title: String,
    val image: String?,
    val positionMs: Long,
    val durationMs: Long,
    val updatedAt: Long,
) {
    /** 0f..1f progress fraction. */
    val fraction: Float
        get() = if (durationMs > 0) (positionMs.toFloat() / durationMs).coerceIn(0f, 1f) else 0f
}
