/*
 * Shows a workout-sharing screen built from two ShareCardFragment instances that get the same
 * arguments: one uses the display layout and the other the screenshot layout that gets shared. A
 * photo picked through EditPhotoDialogFragment arrives in onFinishLoading and goes through the
 * private viewState to both cards, which also swaps the add-photo icons and the bottom text. The
 * share button asks the screenshot card for a path, sends it through an ACTION_SEND chooser, and
 * when SHARE_REQUEST comes back it asks AFRatingManager for a rating. onViewCreated must run
 * before any listener callback, because it sets the lateinit cards and subtitle.
 */
package com.obriria.getfit.presentation.ui.fragments

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import com.obriria.getfit.R
import com.obriria.getfit.domain.model.WorkoutData
import com.obriria.getfit.storage.UserRepositoryImpl
import com.obriria.getfit.utils.TimeUtils
import com.obriria.rating.AFRatingManager
import java.io.File

class SharingFragment : Fragment(), EditPhotoDialogFragment.Listener, ShareCardFragment.Listener {

  private lateinit var subtitleText: String
  private lateinit var data: WorkoutData
  private lateinit var cardFragment: ShareCardFragment
  /**
   * Created once with the fragment and reused each time the add-photo area is tapped.
   */
  private val editPhotoDialog = EditPhotoDialogFragment.newInstance(true)
  internal lateinit var shareCardFragment: ShareCardFragment
  private val shareButtonFragment = NextButtonFragment.newInstance(R.string.share)
  private val userRepository = UserRepositoryImpl()

  private val shareButtonClick = object : NextButtonFragment.Listener {
    override fun onNextClick() {
      // The path is delivered through a callback, so the chooser opens only once the screenshot
      // card supplies it.
      shareCardFragment.getScreenPath { path ->
        val i = Intent(Intent.ACTION_SEND)
        i.type = "image/jpeg"
        i.putExtra(Intent.EXTRA_STREAM, path)
        // Started for a result so that onActivityResult can see SHARE_REQUEST when the chooser
        // returns.
        startActivityForResult(Intent.createChooser(i, "Share"), SHARE_REQUEST)
      }
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
    inflater.inflate(R.layout.fragment_sharing, container, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Throws if the fragment was not built through newInstance, which is what fills in all three
    // keys.
    with(arguments!!) {
      this@SharingFragment.subtitleText = getString(SUBTITLE_KEY) ?: ""
      // The cast throws if the stored Parcelable is not a WorkoutData.
      this@SharingFragment.data = getParcelable<Parcelable>(DATA_KEY) as WorkoutData
      val isProgram = getBoolean(IS_PROGRAM_KEY, false)
      // The card drawable depends on the user's tutorial gender answer, which may be null, and on
      // whether this is a program.
      val resId = ShareCardFragment.Workout.getSharingCardDrawableRes(
        userRepository.getUser().tutorialAnswers?.gender, isProgram
      )
      this@SharingFragment.cardFragment =
        ShareCardFragment.newInstance(R.layout.fragment_share_card, resId, data, subtitleText, isProgram)
      this@SharingFragment.shareCardFragment =
        ShareCardFragment.newInstance(R.layout.fragment_share_card_screen, resId, data, subtitleText, isProgram)
    }

    // Both cards are attached at once: cardFragment is the visible card and shareCardFragment is
    // rendered for the screenshot.
    childFragmentManager.beginTransaction()
      .setCustomAnimations(R.anim.slide_state, R.anim.slide_state)
      .replace(R.id.nextButton, shareButtonFragment)
      .replace(R.id.shareCardFragment, shareCardFragment)
      .replace(R.id.cardFragment, cardFragment)
      .commit()

    // Only the visible card reports back here, and its createScreen request is turned into a
    // screenshot of the other card.
    cardFragment.listener = this

    with(shareButtonFragment) {
      setElevation(0f)
      setEnabled(true)
      setMargin(NextButtonFragment.MarginParams(40, 0, 40, 16))
    }

    editPhotoDialog.setListener(this)

    shareButtonFragment.setOnClickListener(shareButtonClick)

    this.view!!.findViewById<FrameLayout>(R.id.addPhotoContainer).setOnClickListener {
      editPhotoDialog.show(childFragmentManager, null)
    }

    this.view!!.findViewById<AppCompatImageView>(R.id.closeSharingScreen).setOnClickListener {
      activity?.onBackPressed()
    }

    // Every new view starts in the no-photo state until a picture is chosen.
    viewState.default_(view.context)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Forwarded before the request-code check so the dialog can handle its own camera or gallery
    // results.
    editPhotoDialog.onActivityResult(requestCode, resultCode, data)
    // resultCode is not checked, so a cancelled chooser also triggers the rating request.
    if (requestCode == SHARE_REQUEST) {
      AFRatingManager.getInstance().requestRating(
        (context as AppCompatActivity),
        "Sharing success", "sharing_fragment"
      )
    }
  }

  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    editPhotoDialog.onRequestPermissionsResult(requestCode, permissions, grantResults)
  }

  override fun createScreen() {
    shareCardFragment.screenShot()
  }

  override fun onFinishLoading(uri: Uri) {
    // Rebuilds a file Uri from the loaded Uri's path, so the path must be non-null.
    context?.let { viewState.selectedPicture(it, Uri.fromFile(File(uri.path))) }
  }

  /**
   * Intentionally does nothing; the photo arrives through onFinishLoading instead.
   */
  override fun onSuccessActivityResult() {
  }

  interface State {
    fun default_(context: Context)
    fun selectedPicture(context: Context, uri: Uri)
  }

  /**
   * Initialized when the fragment is constructed, so it exists before onViewCreated calls
   * default_.
   */
  private val viewState = object : State {

    override fun default_(context: Context) {
      view!!.findViewById<AppCompatImageView>(R.id.addPhoto)?.visibility = View.VISIBLE
      view!!.findViewById<AppCompatImageView>(R.id.completedPhoto)?.visibility = View.INVISIBLE
      view!!.findViewById<TextView>(R.id.addPhotoText)?.setText(R.string.add_your_photo)
      cardFragment.viewState.showWorkout(context)
      shareCardFragment.viewState.showWorkout(context)

      // An exact match on "Workout of the day" picks the daily template, and any other subtitle
      // uses the workout template.
      when (subtitleText) {
        "Workout of the day" -> view!!.findViewById<TextView>(R.id.sharingText).text =
          getString(R.string.sharing_bottom_text_unselected_picture, subtitleText)
        else -> view!!.findViewById<TextView>(R.id.sharingText).text =
          getString(R.string.sharing_bottom_text_workout_unselected_picture, subtitleText)
      }
    }

    override fun selectedPicture(context: Context, uri: Uri) {
      view!!.findViewById<AppCompatImageView>(R.id.addPhoto)?.visibility = View.INVISIBLE
      view!!.findViewById<AppCompatImageView>(R.id.completedPhoto)?.visibility = View.VISIBLE
      view!!.findViewById<TextView>(R.id.addPhotoText)?.setText(R.string.nice_shot)
      cardFragment.viewState.selectedWorkoutPicture(context, uri)
      shareCardFragment.viewState.selectedWorkoutPicture(context, uri)

      // The selected-picture text adds the elapsed time, converted by TimeUtils.convertToMinutes,
      // and the calories burned from data.
      when (subtitleText) {

        "Workout of the day" -> view!!.findViewById<TextView>(R.id.sharingText).text =
          getString(R.string.sharing_bottom_text_selected_picture,
            subtitleText,
            TimeUtils.convertToMinutes(data.timeElapsed),
            data.caloriesBurned)

        else -> view!!.findViewById<TextView>(R.id.sharingText).text =
          getString(R.string.sharing_bottom_text_workout_selected_picture,
            subtitleText,
            TimeUtils.convertToMinutes(data.timeElapsed),
            data.caloriesBurned)
      }
    }
  }

  companion object {
    /**
     * The same code is passed to startActivityForResult and checked in onActivityResult.
     */
    private const val SHARE_REQUEST = 553

    private const val DATA_KEY = "DATA_KEY"
    private const val SUBTITLE_KEY = "SUBTITLE_KEY"
    private const val IS_PROGRAM_KEY = "IS_PROGRAM_KEY"

    @JvmStatic
    fun newInstance(data: WorkoutData, subtitle: String, isProgram: Boolean) = SharingFragment().apply {
      arguments = Bundle().apply {
        putParcelable(DATA_KEY, data)
        putString(SUBTITLE_KEY, subtitle)
        putBoolean(IS_PROGRAM_KEY, isProgram)
      }
    }
  }
}
