/*
 * Binds one completed-achievement row of a list: it fills the title and date, makes the card open
 * the sharing screen, and then lets the activity type pick which counters and background picture
 * the card shows. Each picture is decoded and cropped off the main thread, kept in a map shared by
 * every holder and handed back through a callback on the main thread. The holder waits for layout
 * before it requests a picture, and it records the latest request so that a row rebound to another
 * item ignores older results.
 */
package com.obriria.getfit.presentation.ui.holders.achievements

import android.annotation.SuppressLint
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Outline
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import com.obriria.getfit.R
import com.obriria.getfit.domain.model.ActivityItem
import com.obriria.getfit.domain.model.Gender
import com.obriria.getfit.presentation.ui.activities.AchievementSharingActivity
import com.obriria.getfit.presentation.ui.fragments.ShareCardFragment
import com.obriria.getfit.presentation.ui.listeners.onClick
import com.obriria.getfit.utils.TimeUtils
import com.obriria.getfit.utils.toDp

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class CompletedAchievementAchieveViewHolder(view: View) : AchievementViewHolder(view) {

    // Picture most recently requested for this row; late results for other pictures are dropped.
    private var currentPicture: ShareCardFragment.Picture? = null

    companion object {
        /**
         * Keyed by picture name and shared by all instances. It is read and written only inside
         * the main-thread coroutine in createDrawable. Two misses for one name at once both
         * decode, and the later result replaces the earlier one.
         */
        private val cache = HashMap<String, BitmapDrawable>()

        // Crops the right part of the picture so that it matches the aspect ratio of lp.
        internal suspend fun createBitmap(
            lp: ViewGroup.LayoutParams,
            @DrawableRes pictureId: Int,
            resources: Resources
        ): BitmapDrawable {
            // Decoding runs on the IO dispatcher, and await suspends the main-thread caller until
            // the cropped drawable is ready.
            return GlobalScope.async(Dispatchers.IO) {
                val bitmap = BitmapFactory.decodeResource(resources, pictureId)

                // The height is kept and the width is scaled to the target ratio. For example, an
                // 1200x800 bitmap with a 300x400 target gives 800 / 400 * 300 = 600, so the crop
                // starts at x = 600 and is 600x800.
                val newWidth = bitmap.height.toFloat() / lp.height * lp.width

                val b1 =
                    Bitmap.createBitmap(
                        bitmap,
                        (bitmap.width - newWidth).toInt(),
                        0,
                        newWidth.toInt(),
                        bitmap.height
                    )

                BitmapDrawable(resources, b1)
            }.await()
        }
    }

    init {
        // Gives the background image rounded corners of 16f passed through toDp. Without
        // clipToOutline below, the outline would not clip the drawing.
        itemView.findViewById<AppCompatImageView>(R.id.bgImage).outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                val radius = 16f.toDp(itemView.resources)

                outline.setRoundRect(
                    0,
                    0,
                    view.width,
                    view.height,
                    radius
                )
            }
        }
        itemView.findViewById<AppCompatImageView>(R.id.bgImage).clipToOutline = true
    }

    override fun bind(gender: Gender, item: ActivityItem) {
        bindTopLine(itemView.findViewById<View>(R.id.topRightBorder))

        itemView.findViewById<TextView>(R.id.title).text = item.title

        itemView.findViewById<TextView>(R.id.date).text = dateFormat(item.time)

        // A new listener is set on every bind. The click does nothing when the item has no
        // achievement.
        itemView.findViewById<ConstraintLayout>(R.id.card).onClick(View.OnClickListener { view ->
            item.achievement?.let {
                val intent = AchievementSharingActivity.newIntent(
                    view.context,
                    item.activityType,
                    it
                )

                view.context.startActivity(intent)
            }
        })

        // Activity types 5 to 8 each have their own card layout. Any other type throws, so only
        // these four may reach this holder.
        when (item.activityType) {
            5 -> bindWorkouts(gender, item)
            6 -> bindDays(gender, item)
            7 -> bindCalories(gender, item)
            8 -> bindTime(gender, item)
            else -> throw Exception("not found")
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindWorkouts(gender: Gender, item: ActivityItem) {
        // Falls back to 0 when there is no achievement.
        val n = item.achievement?.workouts ?: 0

        item.achievement?.let {
            // Sets the title on the achievement object itself, so the same object later passed to
            // the sharing screen on click carries this title.
            it.title = itemView.context.getString(R.string.n_workouts_completed, n)
        }

        itemView.findViewById<TextView>(R.id.titleCard).text = item.achievement?.title
        itemView.findViewById<TextView>(R.id.countCalories).text = item.achievement?.calories?.toString()
        itemView.findViewById<TextView>(R.id.countMinutes).text = item.achievement?.let {
            convertToMinutes(it.seconds)
        }.toString()

        createImage(
            ShareCardFragment.Workout.getWorkoutsPicture(
                gender,
                item.achievement?.pictureName
            )
        )
    }

    @SuppressLint("SetTextI18n")
    private fun bindDays(gender: Gender, item: ActivityItem) {
        itemView.findViewById<TextView>(R.id.titleCard).text = item.achievement?.title
        itemView.findViewById<TextView>(R.id.countCalories).text = item.achievement?.calories?.toString()
        itemView.findViewById<TextView>(R.id.countMinutes).text = item.achievement?.let {
            convertToMinutes(it.seconds)
        }.toString()
        itemView.findViewById<TextView>(R.id.countExercises).text = item.achievement?.exercises?.toString()

        createImage(
            ShareCardFragment.Workout.getDaysPicture(
                gender,
                item.achievement?.pictureName
            )
        )
    }

    @SuppressLint("SetTextI18n")
    private fun bindCalories(gender: Gender, item: ActivityItem) {
        // As in bindWorkouts, the title is written into the achievement before the card text is
        // read from it.
        item.achievement?.let {
            it.title = itemView.context.getString(R.string.i_ve_burnt_in_total)
        }

        itemView.findViewById<TextView>(R.id.titleCard).text = item.achievement?.title
        itemView.findViewById<TextView>(R.id.countCalories).text = item.achievement?.calories?.toString()

        createImage(
            ShareCardFragment.Workout.getCaloriesPicture(
                gender,
                item.achievement?.pictureName
            )
        )
    }

    @SuppressLint("SetTextI18n")
    private fun bindTime(gender: Gender, item: ActivityItem) {
        item.achievement?.let {
            it.title = itemView.context.getString(R.string.my_total_workout_time_is)
        }

        itemView.findViewById<TextView>(R.id.titleCard).text = item.achievement?.title
        itemView.findViewById<TextView>(R.id.countTime).text = item.achievement?.let {
            convertToMinutes(it.seconds)
        }.toString()

        createImage(
            ShareCardFragment.Workout.getTimesPicture(
                gender,
                item.achievement?.pictureName
            )
        )
    }

    /**
     * Serves the drawable from the cache when it can. Otherwise it builds the drawable to the
     * given view's current size, stores it and then calls result on the main thread.
     */
    internal fun createDrawable(
        view: View,
        picture: ShareCardFragment.Picture,
        result: (BitmapDrawable) -> Unit
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            var drawable = cache[picture.name]

            if (drawable == null) {
                // Wraps only the view's measured size, which createBitmap uses as the target
                // aspect ratio.
                val lp = ViewGroup.LayoutParams(view.width, view.height)

                drawable = createBitmap(lp, picture.id, itemView.resources)

                cache[picture.name] = drawable
            }

            result(drawable)
        }
    }

    // Waits for the image view to be laid out, retrying once after a delay.
    private fun createImage(picture: ShareCardFragment.Picture) {
        // Set before posting, so the callback below can tell whether a newer bind has replaced
        // this request.
        currentPicture = picture
        // Posting defers the size check until after the pending layout pass, when the view usually
        // has nonzero dimensions.
        itemView.findViewById<AppCompatImageView>(R.id.bgImage).post {
            if (itemView.findViewById<AppCompatImageView>(R.id.bgImage).height > 0 &&
                itemView.findViewById<AppCompatImageView>(R.id.bgImage).width > 0
            ) {
                createDrawable(itemView.findViewById<ConstraintLayout>(R.id.card), picture) {
                    // The identity check drops drawables that arrive after the holder was rebound
                    // to a different picture.
                    if (currentPicture === picture) itemView.findViewById<AppCompatImageView>(R.id.bgImage).setImageDrawable(it)
                }
            } else {
                // This is the one retry, made after 750 ms. If the view still has a zero size, no
                // image is requested for this bind.
                itemView.findViewById<AppCompatImageView>(R.id.bgImage).postDelayed({
                    if (itemView.findViewById<AppCompatImageView>(R.id.bgImage).height > 0 &&
                        itemView.findViewById<AppCompatImageView>(R.id.bgImage).width > 0
                    ) {
                        createDrawable(itemView.findViewById<ConstraintLayout>(R.id.card), picture) {
                            if (currentPicture === picture) itemView.findViewById<AppCompatImageView>(R.id.bgImage).setImageDrawable(it)
                        }
                    }
                }, 750)
            }
        }
    }

    /**
     * Converts achievement seconds for the minute and time counters by delegating to TimeUtils.
     */
    private fun convertToMinutes(seconds: Int): Int = TimeUtils.convertToMinutes(seconds)
}
