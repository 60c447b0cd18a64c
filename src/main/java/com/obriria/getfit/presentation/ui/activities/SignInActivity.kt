/*
 * Runs the sign-in screen: it loops a bundled MP4 behind the buttons, starts Google or Facebook
 * sign-in through the shared sign-in manager, and lets the user skip. Once the manager reports a
 * received auth id, the screen routes to the agreement, gender, main or profile screen. The route
 * depends on stored terms acceptance, the user's tutorial state and the "af_signin_source" extra.
 * The player is built in onCreate, prepared again on every onResume, paused in onPause and
 * released in onDestroy, so every lifecycle callback relies on onCreate having run first.
 */
package com.obriria.getfit.presentation.ui.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.obriria.AFSignInManager
import com.obriria.db.shared.preferences.AFSharedPreferencesManager
import com.obriria.getfit.R
import com.obriria.getfit.presentation.ui.listeners.setSafeOnClickListener
import com.obriria.getfit.utils.enums.LoginSource
import com.obriria.log.Logger
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import java.io.IOException

class SignInActivity : BaseFullscreenActivity() {

    companion object {
        const val TAG = "SignInActivity"
    }

    /**
     * Assigned only by initVideoView during onCreate, so onResume, onPause and onDestroy must not
     * run before it.
     */
    private lateinit var mPlayer: SimpleExoPlayer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_in)

        // The manager is initialised with this activity before any button can call
        // signInWithGoogle or signInWithFacebook.
        AFSignInManager.getInstance().init(this)

        initVideoView()

        // Chooses the label of the top button from the caller: MAIN shows "skip" and PROFILE shows
        // "close". A missing or other value keeps the layout's own text.
        if (intent.getStringExtra("af_signin_source") != null) {
            if (intent.getStringExtra("af_signin_source") == LoginSource.MAIN.sourceName) {
                findViewById<TextView>(R.id.activitySignInSkip).text = getString(R.string.skip)
            } else if (intent.getStringExtra("af_signin_source") == LoginSource.PROFILE.sourceName) {
                findViewById<TextView>(R.id.activitySignInSkip).text = getString(R.string.close)
            }
        }

        findViewById<TextView>(R.id.activitySignInSkip).setSafeOnClickListener {
            // The skip flag is stored before leaving. A loaded user whose tutorial is completed
            // goes to the profile screen, and everyone else goes to the gender screen.
            AFSharedPreferencesManager.getInstance().putUserSkipperSignIn(true)

            if (userRepository.user != null && userRepository.user!!.tutorialAnswers!!.isCompleted) {
                navigateToProfileActivity()
            } else {
                navigateToGenderScreen()
            }
        }

        findViewById<ConstraintLayout>(R.id.sign_in_button).setSafeOnClickListener {
            AFSignInManager.getInstance().signInWithGoogle(this)
        }

        findViewById<ConstraintLayout>(R.id.facebook_sign_in_button).setSafeOnClickListener {
            AFSignInManager.getInstance().signInWithFacebook(this)
        }

        // This callback is the only way a successful Google or Facebook sign-in leads on to
        // another screen.
        AFSignInManager.getInstance().setFirebaseAuthIdReceiver(object : AFSignInManager.FirebaseAuthIdReceiver {
            override fun onFirebaseAuthIdReceived() {
                navigateToAgreementScreen()
            }
        })
    }

    private fun navigateToGenderScreen() {
        val genderIntent = Intent(this@SignInActivity, GenderActivity::class.java)
        // With CLEAR_TOP, if the target is already in the task, the activities above it are
        // finished and no second copy is stacked.
        genderIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(genderIntent)
    }

    private fun navigateToAgreementScreen() {
        if (!AFSharedPreferencesManager.getInstance().acceptedTermsAndConditions) {

            // Example: a user created date of 200 and an auth created date of 100 pass both tests,
            // so acceptance is written as false. A user date of 0 skips the write.
            if (AFSharedPreferencesManager.getInstance().firebaseUserCreatedDate > 0
                    && AFSharedPreferencesManager.getInstance().firebaseAuthCreatedDate < AFSharedPreferencesManager.getInstance().firebaseUserCreatedDate) {
                AFSharedPreferencesManager.getInstance().putAcceptedTermsAndConditions(false)
            }

            val agreementsIntent = Intent(this@SignInActivity, AgreementActivity::class.java)
            agreementsIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            // Copies every extra, including "af_signin_source", so the agreement screen receives
            // the same caller information.
            intent.extras?.let { agreementsIntent.putExtras(it) }
            startActivity(agreementsIntent)
        } else {
            // Each loginUser call below passes the same navigation to both callbacks, so the
            // target screen does not depend on the login outcome.
            if (userRepository.user == null) {
                AFSignInManager.getInstance().loginUser({ navigateToGenderScreen() }, { navigateToGenderScreen() })
            } else {
                if (userRepository.user!!.tutorialAnswers!!.isCompleted) {
                    // A completed tutorial with no source or with MAIN leads to the main screen,
                    // and PROFILE leads to the profile screen. Any other source value makes no
                    // loginUser call and stays here.
                    if (intent.getStringExtra("af_signin_source") == null) {
                        AFSignInManager.getInstance().loginUser({ navigateToMainActivity() }, { navigateToMainActivity() })
                    } else {
                        if (intent.getStringExtra("af_signin_source") == LoginSource.MAIN.sourceName) {
                            AFSignInManager.getInstance().loginUser({ navigateToMainActivity() }, { navigateToMainActivity() })
                        } else if (intent.getStringExtra("af_signin_source") == LoginSource.PROFILE.sourceName) {
                            AFSignInManager.getInstance().loginUser({ navigateToProfileActivity() }, { navigateToProfileActivity() })
                        }
                    }
                } else {
                    // A user whose tutorial is not completed is sent to the gender screen, the
                    // same as having no user.
                    AFSignInManager.getInstance().loginUser({ navigateToGenderScreen() }, { navigateToGenderScreen() })
                }
            }
        }
    }

    private fun navigateToMainActivity() {
        val mainIntent = Intent(this@SignInActivity, MainActivity::class.java)
        mainIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(mainIntent)
    }

    private fun navigateToProfileActivity() {
        val profileIntent = Intent(this@SignInActivity, ProfileActivity::class.java)
        profileIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(profileIntent)
    }

    private fun initVideoView() {
        // Builds the player with default renderers, track selection and buffering. It is not
        // attached to a view until playVideo runs.
        mPlayer = ExoPlayerFactory.newSimpleInstance(DefaultRenderersFactory(this), DefaultTrackSelector(), DefaultLoadControl())

        // Repeats the single item endlessly, so the background video loops.
        mPlayer.repeatMode = Player.REPEAT_MODE_ONE
        mPlayer.playWhenReady = true
    }

    override fun onResume() {
        super.onResume()
        // Undoes the pause from onPause, and playVideo then prepares the source again on each
        // resume.
        mPlayer.playWhenReady = true
        playVideo()
    }

    override fun onPause() {
        // Playback is only paused here, and the player keeps its resources until onDestroy.
        mPlayer.playWhenReady = false
        super.onPause()
    }

    override fun onDestroy() {
        // Release comes before super, and nothing uses the player after this.
        mPlayer.release()
        super.onDestroy()
    }

    /**
     * Prepares the sign-in background video and attaches the player to its view.
     */
    private fun playVideo() {
        val uri = RawResourceDataSource.buildRawResourceUri(R.raw.sign_in_video)
        try {
            mPlayer.prepare(buildMediaSource(uri))
        } catch (e: IOException) {
            // Any IOException from building the source is logged, and the screen stays open
            // without video.
            Logger.exception(e)
        } finally {
            // Runs even when preparation failed, so the view is always bound to the player.
            findViewById<PlayerView>(R.id.activitySignInPlayerView).player = mPlayer
        }
    }

    private fun buildMediaSource(uri: Uri): MediaSource {
        val rawResourceDataSource = RawResourceDataSource(this)
        // The factory below never creates a new source. It always hands back this one instance,
        // which is opened once here as a check and closed again before the player opens it.
        rawResourceDataSource.open(DataSpec(uri))
        rawResourceDataSource.close()
        val videoSource = ExtractorMediaSource(uri, object : DataSource.Factory {
            override fun createDataSource(): DataSource {
                return rawResourceDataSource
            }
        }, Mp4Extractor.FACTORY, null, null)

        // The single video is wrapped as the only child of a concatenating source.
        return ConcatenatingMediaSource(videoSource)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Passes every result to the manager before super, so the results of the Google and
        // Facebook sign-in flows it started reach it.
        AFSignInManager.getInstance().onActivityResult(requestCode, resultCode, data)

        super.onActivityResult(requestCode, resultCode, data)
    }
}
