/*
 * Plays an exercise video inside a list row, using a SimpleExoPlayer supplied from outside.
 * initializePlayer sets looping and autoplay, hands this holder to the adapter's VideoState
 * listener and attaches the player to the view. startPlayer then prepares an HTTP media source for
 * a URL. stop shows the black overlay again and hides the progress bar.
 */
package com.obriria.getfit.presentation.ui.holders.workout.preview

import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.ProgressBar

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.obriria.getfit.R
import com.obriria.getfit.presentation.ui.adapters.WorkoutDayAdapter
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory

class WorkoutVideoHolder(view: View, private val player: SimpleExoPlayer) :
    RecyclerView.ViewHolder(view) {

    @BindView(R.id.layout_exercise_detail_pv)
    lateinit var playerView: PlayerView

    @BindView(R.id.layout_exercise_pb)
    lateinit var progressBar: ProgressBar

    init {
        ButterKnife.bind(this, itemView)
        // The overlay frame sits above the video surface. Painting it black makes it cover the
        // video area whenever it is visible.
        playerView.overlayFrameLayout.setBackgroundColor(Color.BLACK)
    }

    fun initializePlayer(listener: WorkoutDayAdapter.VideoState) {
        playerView.overlayFrameLayout.visibility = View.VISIBLE
        // REPEAT_MODE_ONE loops the current video, and playWhenReady starts playback on its own
        // once preparation has buffered enough.
        player.repeatMode = Player.REPEAT_MODE_ONE
        player.playWhenReady = true
        listener.setHolder(this)
        // The player is attached only after the listener has received this holder.
        playerView.player = player
    }

    fun stop() {
        progressBar.visibility = View.INVISIBLE
        playerView.overlayFrameLayout.visibility = View.VISIBLE
    }

    fun startPlayer(videoUrl: String) {
        val uri = Uri.parse(videoUrl)
        // This should follow initializePlayer, so the looping and autoplay settings already apply.
        // Preparing again replaces any earlier source on the shared player.
        player.prepare(buildMediaSource(uri))
    }

    private fun buildMediaSource(uri: Uri): MediaSource {
        // ExtractorMediaSource reads progressive files over HTTP. The arguments are the user
        // agent, no transfer listener, the default connect and read timeouts, and true, which
        // allows redirects between http and https.
        return ExtractorMediaSource.Factory(
            DefaultHttpDataSourceFactory(
                "getfit-app",
                null,
                DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS,
                DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS,
                true
            )
        )
            .createMediaSource(uri)
    }

}
