/*
 * Binds one exercise row of a workout preview list. ButterKnife injects the row's views when the
 * holder is built. After that, WorkoutDayPresenter drives the row through the ExerciseView calls,
 * which set the title, duration, image, separator and arrow state. showBlackout and hideBlackout
 * are holder-only controls for a dimming layer over the row.
 */
package com.obriria.getfit.presentation.ui.holders.workout.preview

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.obriria.getfit.R
import com.obriria.getfit.presentation.presenters.WorkoutDayPresenter
import com.squareup.picasso.Picasso

class WorkoutTitleHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView), WorkoutDayPresenter.ExerciseView {

    @BindView(R.id.item_workout_root)
    lateinit var root: ConstraintLayout

    @BindView(R.id.item_workout_day_iv_arrow)
    lateinit var icon: ImageView

    @BindView(R.id.item_workout_day_iv)
    lateinit var ivExercise: ImageView

    @BindView(R.id.item_workout_day_tv_header)
    lateinit var tvExerciseName: TextView

    @BindView(R.id.item_workout_day_tv_sub)
    lateinit var tvExerciseDuration: TextView

    @BindView(R.id.item_workout_day_separator)
    lateinit var vSeparator: View

    @BindView(R.id.item_workout_day_blackout)
    lateinit var blackout: View

    init {
        // This must run first, because every lateinit view field stays unset until binding. Any
        // setter called before it would throw.
        ButterKnife.bind(this, itemView)
    }

    override fun setExerciseTitle(title: String) {
        tvExerciseName.text = title
    }

    override fun setExerciseDuration(duration: String) {
        // The caller passes only the bare value, which is inserted into the n_sec string resource.
        // For example, "30" fills that template.
        tvExerciseDuration.text = itemView.context.getString(R.string.n_sec, duration)
    }

    override fun setExerciseImage(imageUrl: String) {
        // A blank or whitespace-only URL loads the bundled placeholder directly. Any other URL is
        // loaded remotely, with the same placeholder shown until the image arrives.
        if (imageUrl.trim() == "") {
            Picasso.get().load(R.drawable.placeholder_workout_day).into(ivExercise)
        } else {
            Picasso.get()
                .load(imageUrl)
                .placeholder(R.drawable.placeholder_workout_day)
                .into(ivExercise)
        }
    }

    override fun showSeparator() {
        vSeparator.visibility = View.VISIBLE
    }

    override fun hideSeparator() {
        // GONE removes the separator from layout, unlike the blackout, which uses INVISIBLE and
        // keeps its space.
        vSeparator.visibility = View.GONE
    }

    override fun bindRotationIcon() {
        // The rotation is set to an absolute value, so calling this repeatedly leaves the arrow at
        // 90 degrees instead of adding up.
        icon.rotation = 90f
    }

    fun showBlackout() {
        blackout.visibility = View.VISIBLE
    }

    fun hideBlackout() {
        blackout.visibility = View.INVISIBLE
    }
}
