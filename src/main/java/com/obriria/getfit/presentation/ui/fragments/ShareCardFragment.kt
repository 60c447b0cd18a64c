/*
 * Builds a shareable card for either a finished workout or an achievement, and renders it to a
 * JPEG that the host can share through a content URI. The newInstance factories put the layout,
 * background drawable, title and a parcelable data object into arguments. onCreate reads them
 * back, and onViewCreated fills the inflated views and hands off to viewState, which crops the
 * background and then calls listener.createScreen. The host is expected to answer that call with
 * screenShot, which draws the view into a rounded, padded bitmap and writes it on the IO
 * dispatcher. getScreenPath either returns the URI at once when the file is ready or parks the
 * callback until setEnabledFile(true) delivers it. The nested Workout object picks background
 * pictures by gender and name, and random title strings.
 */
package com.obriria.getfit.presentation.ui.fragments

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import com.obriria.getfit.R
import com.obriria.getfit.domain.model.AchievementData
import com.obriria.getfit.domain.model.Gender
import com.obriria.getfit.domain.model.WorkoutData
import com.obriria.getfit.utils.TimeUtils
import com.obriria.getfit.utils.toDp
import com.obriria.log.Logger
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import java.io.File
import java.io.FileOutputStream

import kotlin.random.Random

import kotlinx.android.synthetic.main.fragment_share_card.*
import kotlinx.android.synthetic.main.fragment_share_card_screen.bottomView
import kotlinx.android.synthetic.main.fragment_share_card_screen.getfit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ShareCardFragment : Fragment() {

    /**
     * At most one of these two is set, chosen by the runtime type of the parcelable under
     * DATA_KEY; a null or other type leaves both null, and onViewCreated then fills nothing.
     */
    private var workoutData: WorkoutData? = null
    private var achievementData: AchievementData? = null

    /**
     * Used both as the layout to inflate and as the key compared against the Layout constants to
     * choose visibility and which achievement fields to fill.
     */
    private var layoutRes = Layout.COMPLETED_WORKOUT
    private var drawableRes = 0

    /**
     * onDestroy cancels this job, which cancels every coroutine started in uiScope; launches
     * without a dispatcher run on the main thread.
     */
    private val job = Job()
    private val uiScope = CoroutineScope(job + Dispatchers.Main)

    /**
     * Assigned in onViewCreated and deleted in onDestroy.
     */
    private lateinit var storageDir: File
    /**
     * Holds the last JPEG written by screenShot; each capture deletes it and writes it again under
     * the same fixed name.
     */
    private var sharingFile: File? = null

    /**
     * Written from the IO coroutine's finally block and read on the main thread by getScreenPath;
     * true means sharingFile holds a finished image.
     */
    @Volatile
    private var isEnabledFile = false

    /**
     * createScreen is the signal that the background is in place, so the card can be captured.
     */
    var listener: Listener? = null

    /**
     * Decoded at full resource size in onViewCreated, then cropped in createImage or used as is by
     * the share layout.
     */
    private lateinit var bgBitmap: Bitmap


    /**
     * Receiver parked by getScreenPath while no file is ready; setEnabledFile(true) invokes it
     * once and clears it, and a later call overwrites an earlier one.
     */
    private var photoCallback: ((Uri) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each key falls back to the field's current value, so a missing layout gives
        // COMPLETED_WORKOUT and a missing background gives 0.
        arguments?.let {
            drawableRes = it.getInt(BG_RES_KEY, drawableRes)
            layoutRes = it.getInt(LAYOUT_KEY, layoutRes)
            val data: Parcelable? = it.getParcelable(DATA_KEY)

            if (data is WorkoutData) {
                workoutData = data
            } else if (data is AchievementData) {
                achievementData = data
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutRes, container, false)!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The folder under the app's private files directory is created only when absent.
        storageDir = File(context?.filesDir, "get-fit-share")
        if (!storageDir.exists()) {
            storageDir.mkdir()
        }

        bgBitmap = BitmapFactory.decodeResource(resources, drawableRes)

        // The same provider clips both the root and the background image to a 16 dp rounded
        // rectangle sized to each view.
        view.outlineProvider = outlineProvider
        view.clipToOutline = true
        bgImage.outlineProvider = outlineProvider
        bgImage.clipToOutline = true

        val title = arguments?.getString(TITLE_KEY) ?: ""

        workoutData?.let {
            // The title is compared against one literal string to choose between two subtitle
            // formats; both formats receive the title as their argument.
            if (title == "Workout of the day") {
                subtitle.text = getString(R.string.my_workout_of_the_day_completed, title)
            } else {
                subtitle.text = getString(R.string.my_workout_completed, title)
            }

            initWorkoutView(
                exercises,
                R.drawable.ic_man_exercise_small,
                it.activeExerciseCount,
                R.string.exercises
            )
            // timeElapsed is formatted by initWorkoutView because its label is R.string.minutes;
            // the other two values print as plain integers.
            initWorkoutView(calories, R.drawable.ic_fire_white, it.caloriesBurned, R.string.calories)
            initWorkoutView(minutes, R.drawable.ic_stopwatch_white, it.timeElapsed, R.string.minutes)

            // The text and icons are raised to 8 dp, above the 2 dp that bg gets once the user
            // picks a picture.
            subtitle?.elevation = toDp(8f, resources)
            icon.elevation = toDp(8f, resources)
            exercises.elevation = toDp(8f, resources)
            calories.elevation = toDp(8f, resources)
            minutes.elevation = toDp(8f, resources)

            // The preview layout shows the root and title. The share layout keeps the root
            // invisible and shows the getfit branding instead, because screenShot only makes the
            // root visible for the moment it draws it.
            when (layoutRes) {
                Layout.COMPLETED_WORKOUT -> {
                    view.visibility = View.VISIBLE
                    this.title.visibility = View.VISIBLE
                    getfit?.visibility = View.INVISIBLE
                }
                Layout.COMPLETED_WORKOUT_SHARE -> {
                    view.visibility = View.INVISIBLE
                    this.title.visibility = View.INVISIBLE
                    getfit?.visibility = View.VISIBLE
                    bottomView?.visibility = View.INVISIBLE
                }
            }

            viewState.showWorkout(view.context)
        }

        // The title from the arguments goes to the title view, and the achievement's own title
        // goes to the subtitle.
        achievementData?.let {
            this.title.text = title
            subtitle?.text = it.title

            // The preview and share variants of each achievement share one fill method, which
            // looks its fields up by id in whichever layout was inflated.
            when (layoutRes) {
                Layout.ACHIEVEMENT_CALORIES,
                Layout.ACHIEVEMENT_CALORIES_SHARE -> viewState.showCaloriesAchievement()
                Layout.ACHIEVEMENT_DAYS,
                Layout.ACHIEVEMENT_DAYS_SHARE -> viewState.showDaysAchievement()
                Layout.ACHIEVEMENT_TIME,
                Layout.ACHIEVEMENT_TIME_SHARE -> viewState.showTimeAchievement()
                Layout.ACHIEVEMENT_WORKOUT,
                Layout.ACHIEVEMENT_WORKOUT_SHARE -> viewState.showWorkoutAchievement()
            }
        }
    }


    /**
     * The label resource also picks the formatting. Only R.string.minutes passes the value through
     * TimeUtils.convertSecToMinSec; any other label prints the integer as is, e.g. 350 becomes
     * "350".
     */
    private fun initWorkoutView(view: View, @DrawableRes imageRes: Int, value: Int, labelRes: Int) {

        view.findViewById<AppCompatImageView>(R.id.itemImage).setImageResource(imageRes)

        if (labelRes == R.string.minutes) {
            view.findViewById<TextView>(R.id.itemRightText).text = TimeUtils.convertSecToMinSec(value)
        } else {
            view.findViewById<TextView>(R.id.itemRightText).text = value.toString()
        }

        view.findViewById<TextView>(R.id.itemBottomText).setText(labelRes)
    }

    /**
     * The file is deleted before the folder because File.delete only removes a directory when it
     * is empty.
     */
    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
        sharingFile?.delete()
        storageDir.delete()
    }

    /**
     * Public so the host can switch the card's content, e.g. after the user picks a photo. The
     * cropping paths end with listener.createScreen: directly in createImage, and in the Picasso
     * target after a successful load.
     */
    val viewState: State = object : State {
        // target is kept as a field because Picasso holds targets only weakly; the loaded bitmap
        // is cropped in onBitmapLoaded.
        override fun selectedWorkoutPicture(context: Context, uri: Uri) {
            bg.elevation = toDp(2f, context.resources)

            Picasso.get().load(uri)
                .into(target)
            title?.visibility = View.INVISIBLE
        }

        // The share layout shows the full decoded bitmap without cropping and never calls
        // createScreen itself. The preview crops through createImage.
        override fun showWorkout(context: Context) {
            bg?.elevation = 0f
            if (layoutRes == Layout.COMPLETED_WORKOUT_SHARE) {
                title?.visibility = View.INVISIBLE
                bgImage?.setImageBitmap(bgBitmap)
            } else {
                title?.visibility = View.VISIBLE
                createImage()
            }
        }

        override fun showWorkoutAchievement() {
            createImage()

            // Seconds are multiplied by 1000 before convertToHourMinSec here, while the days and
            // time cards pass raw seconds to convertToMinutes.
            view?.findViewById<TextView>(R.id.calories)?.text = achievementData?.calories.toString()
            view?.findViewById<TextView>(R.id.time)?.text =
                TimeUtils.convertToHourMinSec(achievementData?.seconds?.times(1000) ?: 0)
        }

        override fun showDaysAchievement() {
            createImage()

            view?.findViewById<TextView>(R.id.exercises)?.text = achievementData?.exercises.toString()
            view?.findViewById<TextView>(R.id.calories)?.text = achievementData?.calories.toString()
            view?.findViewById<TextView>(R.id.time)?.text =
                TimeUtils.convertToMinutes(achievementData?.seconds ?: 0).toString()
        }

        override fun showCaloriesAchievement() {
            createImage()

            view?.findViewById<TextView>(R.id.calories)?.text = achievementData?.calories.toString()
        }

        override fun showTimeAchievement() {
            createImage()

            view?.findViewById<TextView>(R.id.time)?.text =
                TimeUtils.convertToMinutes(achievementData?.seconds ?: 0).toString()
        }

        // Posting defers the work until bgImage has been measured. The crop keeps the right-hand
        // part of the bitmap, at full height, with width bitmap.width * viewWidth / viewHeight.
        // Example: view 600x900 and bitmap 1500x1000 give xScale 1.5, targetWidth 1000 and x 500.
        // The offset stays at or above 0 only when the view is at least as tall as it is wide.
        private fun createImage() {
            bgImage?.post {
                val xScale = bgImage.height.toFloat() / bgImage.width

                val targetWidth = bgBitmap.width / xScale
                val x = bgBitmap.width - targetWidth

                val targetBgBitmap = Bitmap.createBitmap(
                    bgBitmap,
                    x.toInt(),
                    0,
                    targetWidth.toInt(),
                    bgBitmap.height
                )
                bgImage?.setImageBitmap(targetBgBitmap)

                listener?.createScreen()
            }
        }
    }

    /**
     * Keeps the top of the loaded photo at the view's aspect ratio. Example: view 600x900 gives
     * xScale 0.667, and a 1200x2000 photo gives targetHeight 1800, so the top 1200x1800 is kept. A
     * 1200x1500 photo is too short for that, so the whole bitmap is shown, center-cropped only in
     * the preview layout.
     */
    private val target = object : Target {
        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {}

        override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
            val xScale = bgImage.width.toFloat() / bgImage.height

            val targetHeight = (bitmap.width / xScale).toInt()

            if (targetHeight <= bitmap.height) {
                val targetBitmap = Bitmap.createBitmap(
                    bitmap,
                    0,
                    0,
                    bitmap.width,
                    targetHeight
                )

                bgImage.setImageBitmap(targetBitmap)
            } else {
                if (layoutRes == Layout.COMPLETED_WORKOUT) {
                    bgImage.scaleType = ImageView.ScaleType.CENTER_CROP
                }

                bgImage.setImageBitmap(bitmap)
            }

            listener?.createScreen()
        }
    }

    /**
     * true launches on the main dispatcher, builds the FileProvider URI and hands it to any parked
     * callback. If the view is gone by then, the callback stays parked.
     */
    internal fun setEnabledFile(value: Boolean) {
        isEnabledFile = value

        if (isEnabledFile) {
            uiScope.launch {
                view?.let {
                    val uri = FileProvider.getUriForFile(
                        it.context,
                        FILE_PROVIDER_URI,
                        sharingFile!!
                    )
                    photoCallback?.invoke(uri)
                    photoCallback = null
                }
            }
        }
    }

    /**
     * Paints an opaque white rounded rectangle as a mask, then draws the source with SRC_IN so
     * only pixels inside the mask survive. The corners stay transparent from the initial drawARGB
     * with alpha 0.
     */
    internal fun setRoundCorner(src: Bitmap, round: Float): Bitmap {
        val width = src.width
        val height = src.height
        val dest = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(dest)
        canvas.drawARGB(0, 255, 255, 255)
        val paint = Paint()
        paint.isAntiAlias = true
        paint.color = -0x1
        val rect = Rect(0, 0, width, height)
        val rectF = RectF(rect)
        canvas.drawRoundRect(rectF, round, round, paint)

        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(src, rect, rect, paint)

        return dest
    }

    /**
     * The result grows by padding on every side and has an opaque white fill, so the transparent
     * rounded corners of src show white. Example: 1000x600 with 30 px padding gives 1060x660.
     */
    internal fun setPudding(src: Bitmap, padding: Float): Bitmap {
        val dest = Bitmap.createBitmap(
            (src.width + padding + padding).toInt(),
            (src.height + padding + padding).toInt(),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(dest)
        canvas.drawARGB(255, 255, 255, 255)
        canvas.drawBitmap(src, padding, padding, null)

        return dest
    }

    /**
     * Posting waits for layout so width and height are non-zero. The root is made visible only
     * while it draws to the canvas, then rounded at 16 dp and padded at 12 dp.
     */
    fun screenShot() {
        val view = view ?: return
        view.post {
            var bitmap = Bitmap.createBitmap(
                view.width,
                view.height,
                Bitmap.Config.ARGB_8888
            )

            val canvas = Canvas(bitmap)
            view.visibility = View.VISIBLE
            view.draw(canvas)
            view.visibility = View.INVISIBLE

            bitmap = setRoundCorner(
                bitmap,
                toDp(16f, view.resources)
            )
            bitmap = setPudding(
                bitmap,
                toDp(12f, view.resources)
            )

            // Cleared before the write starts so getScreenPath parks its callback instead of
            // returning the previous file.
            setEnabledFile(false)
            // Writes a JPEG at quality 100 to the fixed file name. The finally block closes the
            // stream and marks the file ready even if compress threw.
            uiScope.launch(Dispatchers.IO) {
                sharingFile?.delete()
                sharingFile = File(storageDir, EXERCISE_CARD_RESULT_PHOTO)
                if (sharingFile?.exists() == false) {
                    sharingFile?.createNewFile()
                }
                val fos = FileOutputStream(sharingFile)
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, FULL_PICTURE_QUALITY, fos)
                } catch (e: Exception) {
                    Logger.exception("error saving sharing screen")
                } finally {
                    fos.flush()
                    fos.close()
                    setEnabledFile(true)
                }
            }
        }
    }

    /**
     * The URI is returned at once only when a finished file exists and the view is attached;
     * otherwise completed is parked and runs after the next write finishes.
     */
    fun getScreenPath(completed: (Uri) -> Unit) {
        if (isEnabledFile) {
            view?.let {
                val uri = FileProvider.getUriForFile(
                    it.context,
                    FILE_PROVIDER_URI,
                    sharingFile!!
                )
                completed(uri)
            }
        } else {
            photoCallback = completed
        }
    }

    interface Listener {
        fun createScreen()
    }

    interface State {
        fun showWorkout(context: Context)
        fun selectedWorkoutPicture(context: Context, uri: Uri)
        fun showWorkoutAchievement()
        fun showDaysAchievement()
        fun showCaloriesAchievement()
        fun showTimeAchievement()
    }

    /**
     * Argument keys shared by the factories and by onCreate and onViewCreated.
     */
    companion object {
        private const val LAYOUT_KEY = "LAYOUT_KEY"
        private const val TITLE_KEY = "TITLE_KEY"
        private const val BG_RES_KEY = "BG_RES_KEY"
        private const val DATA_KEY = "DATA_KEY"
        private const val IS_PROGRAM_KEY = "IS_PROGRAM_KEY"

        /**
         * The authority must match a FileProvider declared for the app, and that provider's paths
         * must cover the get-fit-share folder.
         */
        private const val FILE_PROVIDER_URI = "com.obriria.getfit.fileprovider"
        private const val EXERCISE_CARD_RESULT_PHOTO = "exercise_card_result.jpg"
        private const val FULL_PICTURE_QUALITY = 100

        /**
         * The subtitle is stored under TITLE_KEY, so onViewCreated reads it back as the workout
         * title.
         */
        @JvmStatic
        fun newInstance(
            layoutRes: Int,
            @DrawableRes backgroundRes: Int,
            data: WorkoutData,
            subtitle: String?,
            isProgram: Boolean
        ): ShareCardFragment =
            ShareCardFragment()
                .apply {
                    arguments = bundleOf(
                        LAYOUT_KEY to layoutRes,
                        BG_RES_KEY to backgroundRes,
                        TITLE_KEY to subtitle,
                        DATA_KEY to data,
                        IS_PROGRAM_KEY to isProgram
                    )
                }

        /**
         * data may be null here; onCreate then sets neither data field.
         */
        @JvmStatic
        fun newInstance(
            layoutRes: Int,
            @DrawableRes backgroundRes: Int,
            data: AchievementData?,
            title: String
        ): ShareCardFragment =
            ShareCardFragment()
                .apply {
                    arguments = bundleOf(
                        LAYOUT_KEY to layoutRes,
                        BG_RES_KEY to backgroundRes,
                        TITLE_KEY to title,
                        DATA_KEY to data
                    )
                }
    }

    /**
     * Each card category has three male pictures, three female pictures and six title strings.
     */
    object Workout {
        private val workoutsMale = listOf(
            Picture(R.drawable.workout_bg_01, "workout_bg_01"),
            Picture(R.drawable.workout_bg_02, "workout_bg_02"),
            Picture(R.drawable.workout_bg_06, "workout_bg_06")
        )
        private val workoutsFemale = listOf(
            Picture(R.drawable.workout_bg_03, "workout_bg_03"),
            Picture(R.drawable.workout_bg_04, "workout_bg_04"),
            Picture(R.drawable.workout_bg_05, "workout_bg_05")
        )
        private val workoutsTextsRes = listOf(
            R.string.workout_title_1,
            R.string.workout_title_2,
            R.string.workout_title_3,
            R.string.workout_title_4,
            R.string.workout_title_5,
            R.string.workout_title_6
        )


        private val programsMale = listOf(
            Picture(R.drawable.program_day_01, "program_day_01"),
            Picture(R.drawable.program_day_02, "program_day_02"),
            Picture(R.drawable.program_day_06, "program_day_06")
        )
        private val programsFemale = listOf(
            Picture(R.drawable.program_day_03, "program_day_03"),
            Picture(R.drawable.program_day_04, "program_day_04"),
            Picture(R.drawable.program_day_05, "program_day_05")
        )
        private val programsTextsRes = listOf(
            R.string.day_title_1,
            R.string.day_title_2,
            R.string.day_title_3,
            R.string.day_title_4,
            R.string.day_title_5,
            R.string.day_title_6
        )

        private val caloriesMale = listOf(
            Picture(R.drawable.calories_pic_01, "calories_pic_01"),
            Picture(R.drawable.calories_pic_02, "calories_pic_02"),
            Picture(R.drawable.calories_pic_03, "calories_pic_03")
        )
        private val caloriesFemale = listOf(
            Picture(R.drawable.calories_pic_04, "calories_pic_04"),
            Picture(R.drawable.calories_pic_05, "calories_pic_05"),
            Picture(R.drawable.calories_pic_06, "calories_pic_06")
        )
        private val caloriesTextsRes = listOf(
            R.string.calories_title_1,
            R.string.calories_title_2,
            R.string.calories_title_3,
            R.string.calories_title_4,
            R.string.calories_title_5,
            R.string.calories_title_6
        )

        private val timesMale = listOf(
            Picture(R.drawable.time_pic_01, "time_pic_01"),
            Picture(R.drawable.time_pic_02, "time_pic_02"),
            Picture(R.drawable.time_pic_03, "time_pic_03")
        )
        private val timesFemale = listOf(
            Picture(R.drawable.time_pic_04, "time_pic_04"),
            Picture(R.drawable.time_pic_05, "time_pic_05"),
            Picture(R.drawable.time_pic_06, "time_pic_06")
        )
        private val timesTextsRes = listOf(
            R.string.time_title_1,
            R.string.time_title_2,
            R.string.time_title_3,
            R.string.time_title_4,
            R.string.time_title_5,
            R.string.time_title_6
        )

        fun getWorkoutsPicture(gender: Gender, name: String?): Picture =
            getPicture(gender, name, workoutsFemale, workoutsMale)

        fun getDaysPicture(gender: Gender, name: String?): Picture =
            getPicture(gender, name, programsFemale, programsMale)

        fun getCaloriesPicture(gender: Gender, name: String?): Picture =
            getPicture(gender, name, caloriesFemale, caloriesMale)

        fun getTimesPicture(gender: Gender, name: String?): Picture =
            getPicture(gender, name, timesFemale, timesMale)

        /**
         * Each title is picked uniformly at random on every call.
         */
        fun getRandomWorkoutsTitle(context: Context): String =
            context.getString(workoutsTextsRes[Random.nextInt(0, workoutsTextsRes.size)])

        fun getRandomDaysTitle(context: Context): String =
            context.getString(programsTextsRes[Random.nextInt(0, programsTextsRes.size)])

        fun getRandomCaloriesTitle(context: Context): String =
            context.getString(caloriesTextsRes[Random.nextInt(0, caloriesTextsRes.size)])

        fun getRandomTimeTitle(context: Context): String =
            context.getString(timesTextsRes[Random.nextInt(0, timesTextsRes.size)])

        /**
         * The name is looked up in both lists whatever the gender, so a stored name always maps
         * back to the same picture. Without a match, a random index 0..2 is taken from the female
         * list for FEMALE and from the male list otherwise. The fixed bound 3 fits the three
         * entries in every list.
         */
        private fun getPicture(
            gender: Gender,
            picName: String?,
            femaleList: List<Picture>,
            maleList: List<Picture>
        ): Picture {
            var picture = maleList.firstOrNull { it.name == picName }

            if (picture == null) {
                picture = femaleList.firstOrNull { it.name == picName }
            }

            if (picture == null) {
                val index = Random.nextInt(0, 3)

                picture = if (gender == Gender.FEMALE) {
                    femaleList[index]
                } else {
                    maleList[index]
                }
            }

            return picture
        }

        /**
         * A null or non-FEMALE gender falls to the male lists, and isProgram chooses day pictures
         * over workout pictures.
         */
        @DrawableRes
        fun getSharingCardDrawableRes(gender: Gender?, isProgram: Boolean): Int {
            return when (gender) {
                Gender.FEMALE -> {
                    if (isProgram) {
                        programsFemale[Random.nextInt(0, programsFemale.size)].id
                    } else {
                        workoutsFemale[Random.nextInt(0, workoutsFemale.size)].id
                    }
                }
                else -> {
                    if (isProgram) {
                        programsMale[Random.nextInt(0, programsMale.size)].id
                    } else {
                        workoutsMale[Random.nextInt(0, workoutsMale.size)].id
                    }
                }
            }
        }
    }

    /**
     * name is the stable key that getPicture matches against; id is the drawable to show.
     */
    class Picture(@DrawableRes val id: Int, val name: String)

    /**
     * Each card has a preview layout and a share layout. The ids serve both as what onCreateView
     * inflates and as keys in the when branches.
     */
    object Layout {
        const val COMPLETED_WORKOUT = R.layout.fragment_share_card
        const val COMPLETED_WORKOUT_SHARE = R.layout.fragment_share_card_screen
        const val ACHIEVEMENT_WORKOUT = R.layout.item_achievement_workout_share
        const val ACHIEVEMENT_WORKOUT_SHARE = R.layout.item_achievement_workout_share_screen
        const val ACHIEVEMENT_DAYS = R.layout.item_achievement_days_share
        const val ACHIEVEMENT_DAYS_SHARE = R.layout.item_achievement_days_share_screen
        const val ACHIEVEMENT_CALORIES = R.layout.item_achievement_calories_share
        const val ACHIEVEMENT_CALORIES_SHARE = R.layout.item_achievement_calories_share_screen
        const val ACHIEVEMENT_TIME = R.layout.item_achievement_time_share
        const val ACHIEVEMENT_TIME_SHARE = R.layout.item_achievement_time_share_screen
    }

    /**
     * This property is initialized when the fragment is constructed, so it is ready before
     * onViewCreated reads it. The bounds come from the view's size at the moment the outline is
     * queried.
     */
    private val outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            val selectionRadius = toDp(16f, view.resources)
            outline.setRoundRect(0, 0, view.width, view.height, selectionRadius)
        }
    }

}
