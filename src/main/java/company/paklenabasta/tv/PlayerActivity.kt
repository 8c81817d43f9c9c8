/*
 * Plays the stream of a movie or episode in a full-screen VideoView and keeps the viewer's place
 * between sessions. onCreate builds the view and registers the prepare and completion listeners.
 * It then starts a coroutine that asks Api.stream for the URL. Setting that URI starts
 * preparation, and the prepare listener seeks to the ProgressStore entry for the current key
 * before playing. onStop saves a new entry under the same key, but only once the video has been
 * prepared.
 */
package company.paklenabasta.tv

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.Toast
import android.widget.VideoView
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import company.paklenabasta.tv.data.Api
import company.paklenabasta.tv.data.ProgressEntry
import company.paklenabasta.tv.data.ProgressStore
import company.paklenabasta.tv.data.Session
import kotlinx.coroutines.launch

/**
 * Plays the stream of a movie or an episode in the platform's VideoView, from the position saved
 * under its key ("v<videoId>" or "e<episodeId>"), and saves the position when it stops. A stream
 * that the API refuses is shown to the user and closes the player.
 */
class PlayerActivity : ComponentActivity() {
    private lateinit var video: VideoView
    private lateinit var store: ProgressStore
    /**
     * Set only by the prepare listener. onStop checks it so that a video that never loaded saves
     * no position or duration.
     */
    private var prepared = false

    private val videoId get() = intent.getIntExtra(EXTRA_VIDEO, 0)
    /**
     * Null when the intent has no episode extra, so a missing episode is told apart from an
     * episode whose id is 0.
     */
    private val episodeId get() = if (intent.hasExtra(EXTRA_EPISODE)) intent.getIntExtra(EXTRA_EPISODE, 0) else null
    /**
     * Example: episodeId 12 gives "e12"; with no episode and videoId 5 the key is "v5". The same
     * key is read on prepare and written on stop.
     */
    private val key get() = episodeId?.let { "e$it" } ?: "v$videoId"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        store = ProgressStore(applicationContext)
        video = VideoView(this)
        setContentView(FrameLayout(this).apply {
            addView(video, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT, Gravity.CENTER))
        })
        video.setOnPreparedListener {
            prepared = true
            // Positions are stored as Long but seekTo takes Int, hence toInt. With no saved entry,
            // playback starts from the beginning.
            store.get(key)?.let { video.seekTo(it.positionMs.toInt()) }
            video.start()
        }
        // Reaching the end closes the player; onStop then saves a position at or near the
        // duration.
        video.setOnCompletionListener { finish() }
        lifecycleScope.launch {
            try {
                // Runs in lifecycleScope, so the request is cancelled if the activity is
                // destroyed. Api.call itself moves the network work to the IO dispatcher.
                val source = Api(Session(applicationContext)).stream(videoId, episodeId)
                video.setVideoURI(Uri.parse(source.url))
            } catch (e: Exception) {
                Toast.makeText(this@PlayerActivity, e.message, Toast.LENGTH_LONG).show()
                finish()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Also skips saving while the stream request is pending or after it failed.
        if (!prepared) return
        store.save(
            ProgressEntry(
                key = key,
                videoId = videoId,
                episodeId = episodeId,
                title = intent.getStringExtra(EXTRA_TITLE).orEmpty(),
                image = intent.getStringExtra(EXTRA_IMAGE),
                positionMs = video.currentPosition.toLong(),
                durationMs = video.duration.toLong(),
                updatedAt = System.currentTimeMillis(),
            )
        )
        // The pause comes after currentPosition is read, so the saved value matches where playback
        // stopped.
        video.pause()
    }

    companion object {
        private const val EXTRA_VIDEO = "videoId"
        private const val EXTRA_EPISODE = "episodeId"
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_IMAGE = "image"

        /**
         * episodeId is put only when non-null, which is what the episodeId getter tests with
         * hasExtra.
         */
        fun intent(context: Context, videoId: Int, episodeId: Int?, title: String, image: String?): Intent =
            Intent(context, PlayerActivity::class.java)
                .putExtra(EXTRA_VIDEO, videoId)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_IMAGE, image)
                .apply { episodeId?.let { putExtra(EXTRA_EPISODE, it) } }
    }
}
