/*
 * Fills the player view and progress bar of WorkoutVideoHolder from a root view by id, and nulls
 * both on unbind. Butter Knife's required-view helpers throw if either view is missing.
 */
package com.obriria.getfit.presentation.ui.holders.workout.preview;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obriria.getfit.R;
import com.google.android.exoplayer2.ui.PlayerView;

public final class WorkoutVideoHolder_ViewBinding implements Unbinder {
    private WorkoutVideoHolder target;

    public WorkoutVideoHolder_ViewBinding(WorkoutVideoHolder target, View source) {
        this.target = target;

        target.playerView = Utils.findRequiredViewAsType(source, R.id.layout_exercise_detail_pv, "field 'playerView'", PlayerView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.layout_exercise_pb, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        WorkoutVideoHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target before the fields makes any later unbind hit the exception above.
        this.target = null;

        target.playerView = null;
        target.progressBar = null;
    }
}
