/*
 * Shows one workout exercise with a shared-element transition from the calling screen and loops
 * its video in ExoPlayer. The caller builds the intent with newIntent, which carries transition
 * names, then fills in image URL, name, duration and video URL with setIntentValue. onCreate
 * applies these to the matching views, holds the enter transition until the first pre-draw, and
 * shows the player view only when the shared-element transition ends. The player is created and
 * released at lifecycle points chosen by SDK level. Position, window and play-when-ready are kept
 * in fields so a new player resumes where the last one stopped.
 */
package com.obriria.getfit.presentation.ui.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.transition.Transition
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.transition.TransitionListenerAdapter
import com.obriria.getfit.R
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.workout_day_dialog.*

class WorkoutDayDetailActivity : BaseFullscreenActivity() {

    // Both helpers write to the same intent; onCreate reads every key back, so a caller should
    // call newIntent and then setIntentValue before starting.
    companion object {
        @JvmStatic
        fun newIntent(
            activity: AppCompatActivity,
            root: ConstraintLayout,
            image: ImageView,
            text1: TextView,
            text2: TextView
        ): Intent {
            // The caller's transition names are copied to the views here, because the
            // shared-element transition pairs views that have equal transition names.
            val intent = Intent((activity), WorkoutDayDetailActivity::class.java)
            intent.putExtra(TransitionKeys.ROOT, root.transitionName)
            intent.putExtra(TransitionKeys.IMAGE, image.transitionName)
            intent.putExtra(TransitionKeys.NAME, text1.transitionName)
            intent.putExtra(TransitionKeys.DURATION, text2.transitionName)
            return intent
        }

        @JvmStatic
        fun setIntentValue(
            intent: Intent,
            imageUrl: String,
            name: String,
            duration: String,
            videoUrl: String
        ) {
            intent.putExtra(ValueKeys.IMAGE_URL, imageUrl)
            intent.putExtra(ValueKeys.NAME, name)
            intent.putExtra(ValueKeys.DURATION, duration)
            intent.putExtra(ValueKeys.VIDEO_URL, videoUrl)
        }
    }

    // These keys are private, so extras can only be written through the companion helpers.
    private object TransitionKeys {
        const val ROOT = "TransitionKeys.CARD"
        const val IMAGE = "TransitionKeys.IMAGE"
        const val NAME = "TransitionKeys.NAME"
        const val DURATION = "TransitionKeys.DURATION"
    }

    private object ValueKeys {
        const val IMAGE_URL = "ValueKeys.IMAGE_URL"
        const val NAME = "ValueKeys.NAME"
        const val DURATION = "ValueKeys.DURATION"
        const val VIDEO_URL = "ValueKeys.VIDEO_URL"
    }

    private var videoUrl: String? = null
    private var player: SimpleExoPlayer? = null
    // releasePlayer fills these fields and initializePlayer applies them, so playback survives a
    // release and re-creation of the player.
    private var playbackPosition: Long = 0
    private var currentWindow: Int = 0
    private var playWhenReady = true
    private var sharedElementEnterTransition: Transition? = null
    // Set in onTransitionStart so the background click can detach the enter listener.
    private var listener: Transition.TransitionListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.workout_day_dialog)

        // The player view is hidden before the reverse transition. Removing the listener stops its
        // onTransitionEnd from making the view visible again.
        dialogBackground.setOnClickListener {
            layout_exercise_detail_player_view.visibility = View.GONE
            sharedElementEnterTransition?.removeListener(listener)
            supportFinishAfterTransition()

        }

        rootView?.transitionName = intent.getStringExtra(TransitionKeys.ROOT)
        item_workout_day_iv_exercise?.transitionName = intent.getStringExtra(TransitionKeys.IMAGE)
        item_workout_day_tv_exercise_name?.transitionName =
            intent.getStringExtra(TransitionKeys.NAME)
        item_workout_day_tv_exercise_duration?.transitionName =
            intent.getStringExtra(TransitionKeys.DURATION)
        // The separator is hidden on this screen.
        item_workout_day_v_separator.visibility = View.GONE

        Picasso.get()
            .load(intent.getStringExtra(ValueKeys.IMAGE_URL))
            .into(item_workout_day_iv_exercise)

        item_workout_day_tv_exercise_name.text = intent.getStringExtra(ValueKeys.NAME)
        item_workout_day_tv_exercise_duration.text = intent.getStringExtra(ValueKeys.DURATION)

        videoUrl = intent.getStringExtra(ValueKeys.VIDEO_URL)

        // The enter transition waits until the views are laid out with the transferred names and
        // text.
        supportPostponeEnterTransition()
        rootView.viewTreeObserver.addOnPreDrawListener(object :
            ViewTreeObserver.OnPreDrawListener {

            override fun onPreDraw(): Boolean {
                // The listener removes itself so the transition is started only once; returning
                // true lets the frame draw.
                rootView.viewTreeObserver.removeOnPreDrawListener(this)
                // Continue animating the transition right now we've got our workout info.
                supportStartPostponedEnterTransition()
                return true
            }
        })

        // This can be null, and then no listener is attached and the player view is never made
        // visible by a transition end.
        sharedElementEnterTransition = window.sharedElementEnterTransition

        sharedElementEnterTransition?.addListener(object : TransitionListenerAdapter(),
            Transition.TransitionListener {

            override fun onTransitionStart(transition: Transition) {
                listener = this
            }

            // The player view appears only after the shared elements have settled.
            override fun onTransitionEnd(transition: Transition) {
                layout_exercise_detail_player_view.visibility = View.VISIBLE
            }

            override fun onTransitionCancel(transition: Transition) {
            }

            override fun onTransitionPause(transition: Transition) {
            }

            override fun onTransitionResume(transition: Transition) {
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // Above API 23 the player lives from onStart to onStop; at 23 and below it lives from
        // onResume to onPause.
        if (Util.SDK_INT > 23) {
            initializePlayer()
        }
    }

    override fun onResume() {
        super.onResume()
        // The null check also creates a player on newer SDKs when none exists at resume time.
        if ((Util.SDK_INT <= 23 || player == null)) {
            initializePlayer()
        }
    }

    override fun onPause() {
        super.onPause()
        if (Util.SDK_INT <= 23) {
            releasePlayer()
        }
    }

    override fun onStop() {
        super.onStop()
        if (Util.SDK_INT > 23) {
            releasePlayer()
        }
    }

    private fun initializePlayer() {

        player = ExoPlayerFactory.newSimpleInstance(
            DefaultRenderersFactory(this),
            DefaultTrackSelector(),
            DefaultLoadControl()
        )

        layout_exercise_detail_player_view.player = player

        player?.playWhenReady = playWhenReady
        // Seeking before prepare, with resetPosition false at prepare, keeps the saved window and
        // position. On first start these are 0 and 0.
        player?.seekTo(currentWindow, playbackPosition)
        // REPEAT_MODE_ONE loops the single clip indefinitely.
        player?.repeatMode = Player.REPEAT_MODE_ONE

        val uri = Uri.parse(videoUrl)
        val mediaSource = buildMediaSource(uri)

        player?.prepare(mediaSource, false, false)
        player?.playWhenReady = playWhenReady
    }

    private fun releasePlayer() {
        if (player != null) {
            // The player is known to be non-null here, so the saved state is read from it before
            // release drops it.
            playbackPosition = player?.currentPosition!!
            currentWindow = player?.currentWindowIndex!!
            playWhenReady = player?.playWhenReady!!
            player?.release()
            // Clearing the field makes later releasePlayer calls do nothing and lets onResume
            // create a new player.
            player = null
        }
    }

    private fun buildMediaSource(uri: Uri): MediaSource {
        // HTTP source with the given user agent, no transfer listener, default timeouts, and
        // redirects across protocols allowed by the final true.
        val dataSourceFactory: DataSource.Factory = DefaultHttpDataSourceFactory(
            "getfit-app",
            null,
            DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS,
            DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS,
            true
        )

        return ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
    }
}
