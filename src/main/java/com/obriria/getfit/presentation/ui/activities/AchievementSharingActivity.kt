/*
 * Shows an achievement as a visible card and as a second copy that uses a screen layout. Both
 * copies are built from the achievement type and data carried in the launching intent. The share
 * button asks the screen copy for an image path and offers it through a send chooser. When the
 * chooser returns, a rating is requested. The screen copy reports back through the Listener
 * callback, which tells it to take its screenshot.
 */
package com.obriria.getfit.presentation.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.obriria.getfit.R
import com.obriria.getfit.domain.model.AchievementData
import com.obriria.getfit.domain.model.Gender
import com.obriria.getfit.presentation.ui.fragments.ShareCardFragment
import com.obriria.getfit.storage.UserRepositoryImpl
import com.obriria.rating.AFRatingManager

class AchievementSharingActivity : BaseFullscreenActivity(), ShareCardFragment.Listener {

    /**
     * newIntent writes the same two keys that onCreate reads back, so launches should go through
     * it.
     */
    companion object {
        private const val ACHIEVEMENT_KEY = "ACHIEVEMENT_KEY"
        private const val ACHIEVEMENT_TYPE_KEY = "ACHIEVEMENT_TYPE_KEY"
        /**
         * Tags the chooser launch so onActivityResult reacts only to sharing.
         */
        private const val SHARE_REQUEST = 553

        fun newIntent(context: Context, achievementType: Int, achievementData: AchievementData) =
                Intent(context, AchievementSharingActivity::class.java)
                        .putExtra(ACHIEVEMENT_KEY, achievementData)
                        .putExtra(ACHIEVEMENT_TYPE_KEY, achievementType)
    }

    /**
     * Read only to get the gender that picks the achievement picture.
     */
    private val userRepository = UserRepositoryImpl()
    /**
     * Shown in achievementContainer. It is lateinit, so it is set in onCreate and must not be
     * touched before then.
     */
    private lateinit var card: ShareCardFragment
    /**
     * Goes in shareAchievementContainer and is the copy used for screenshots and sharing.
     */
    private lateinit var shareCard: ShareCardFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_achievement_sharing)

        val tutAnswers = userRepository.getUser().tutorialAnswers
        // Falls back to Gender.NONE when there are no tutorial answers.
        val gender = tutAnswers?.gender ?: Gender.NONE

        // The cast fails if the intent carries no AchievementData extra.
        val achievementData = intent.getParcelableExtra(ACHIEVEMENT_KEY) as AchievementData
        // A missing type defaults to -1, which reaches the else branch and throws.
        val achievementType = intent.getIntExtra(ACHIEVEMENT_TYPE_KEY, -1)

        val cardView: Int
        val screenView: Int
        val image: Int
        val title: String

        // Types 8, 5, 6 and 7 select the time, workout, days and calories layouts, pictures and
        // random titles. Any other type throws.
        when (achievementType) {
            8 -> {
                cardView = R.layout.item_achievement_time_share
                screenView = R.layout.item_achievement_time_share_screen
                image = ShareCardFragment.Workout.getTimesPicture(gender, achievementData.pictureName).id
                title = ShareCardFragment.Workout.getRandomTimeTitle(this)
            }
            5 -> {
                cardView = R.layout.item_achievement_workout_share
                screenView = R.layout.item_achievement_workout_share_screen
                image = ShareCardFragment.Workout.getWorkoutsPicture(gender, achievementData.pictureName).id
                title = ShareCardFragment.Workout.getRandomWorkoutsTitle(this)
            }
            6 -> {
                cardView = R.layout.item_achievement_days_share
                screenView = R.layout.item_achievement_days_share_screen
                image = ShareCardFragment.Workout.getDaysPicture(gender, achievementData.pictureName).id
                title = ShareCardFragment.Workout.getRandomDaysTitle(this)
            }
            7 -> {
                cardView = R.layout.item_achievement_calories_share
                screenView = R.layout.item_achievement_calories_share_screen
                image = ShareCardFragment.Workout.getCaloriesPicture(gender, achievementData.pictureName).id
                title = ShareCardFragment.Workout.getRandomCaloriesTitle(this)
            }
            else -> throw Exception("not found")
        }

        // Both fragments get the same picture, data and title and differ only in layout.
        card = ShareCardFragment.newInstance(cardView, image, achievementData, title)
        shareCard = ShareCardFragment.newInstance(screenView, image, achievementData, title)
        // The listener is set before the transaction, so the fragment can call createScreen once
        // it is attached.
        shareCard.listener = this

        supportFragmentManager
                .beginTransaction()
                .add(R.id.achievementContainer, card)
                .add(R.id.shareAchievementContainer, shareCard)
                .commit()

        findViewById<AppCompatImageView>(R.id.back).setOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.shareButton).setOnClickListener {
            // The callback's argument is sent as the stream of a JPEG send intent.
            shareCard.getScreenPath {
                val share = Intent(Intent.ACTION_SEND)
                share.type = "image/jpeg"
                share.putExtra(Intent.EXTRA_STREAM, it)
                // Lets the receiving app read the shared image.
                share.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                startActivityForResult(Intent.createChooser(share, "Share"), SHARE_REQUEST)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked, so any return from the chooser requests a rating.
        if (requestCode == SHARE_REQUEST) {
            AFRatingManager.getInstance().requestRating(this, "Sharing success", "fragment_sharing")
        }
    }

    override fun onBackPressed() {
        // Back does nothing while a fragment tagged "fragment_sharing" is present, which is the
        // same tag passed to requestRating.
        val fragment = supportFragmentManager.findFragmentByTag("fragment_sharing")
        if (fragment == null) {
            super.onBackPressed()
        }
    }

    /**
     * Listener callback that hands the screenshot work to the share copy.
     */
    override fun createScreen() {
        shareCard.screenShot()
    }

}
