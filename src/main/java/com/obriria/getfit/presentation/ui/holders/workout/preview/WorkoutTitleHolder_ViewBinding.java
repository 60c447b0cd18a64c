/*
 * Copies seven views of a workout-day list item, found by id under a given root view, into fields
 * of WorkoutTitleHolder, and sets those fields back to null on unbind. Each lookup uses Butter
 * Knife's required-view helpers, which throw when an id is absent. The quoted field name is used
 * only in that error message.
 */
package com.obriria.getfit.presentation.ui.holders.workout.preview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obriria.getfit.R;

public final class WorkoutTitleHolder_ViewBinding implements Unbinder {
    private WorkoutTitleHolder target;

    public WorkoutTitleHolder_ViewBinding(WorkoutTitleHolder target, View source) {
        this.target = target;

        target.ivExercise = Utils.findRequiredViewAsType(source, R.id.item_workout_day_iv, "field 'ivExercise'", ImageView.class);
        target.tvExerciseName = Utils.findRequiredViewAsType(source, R.id.item_workout_day_tv_header, "field 'tvExerciseName'", TextView.class);
        target.tvExerciseDuration = Utils.findRequiredViewAsType(source, R.id.item_workout_day_tv_sub, "field 'tvExerciseDuration'", TextView.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.item_workout_root, "field 'root'", ConstraintLayout.class);
        // The separator here and the blackout below are kept as plain View, so no type cast is
        // checked for them.
        target.vSeparator = Utils.findRequiredView(source, R.id.item_workout_day_separator, "field 'vSeparator'");
        target.icon = Utils.findRequiredViewAsType(source, R.id.item_workout_day_iv_arrow, "field 'icon'", ImageView.class);
        target.blackout = Utils.findRequiredView(source, R.id.item_workout_day_blackout, "field 'blackout'");
    }

    @Override
    public void unbind() {
        WorkoutTitleHolder target = this.target;
        // A binding can be cleared only once, and a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivExercise = null;
        target.tvExerciseName = null;
        target.tvExerciseDuration = null;
        target.root = null;
        target.vSeparator = null;
        target.icon = null;
        target.blackout = null;
    }
}
