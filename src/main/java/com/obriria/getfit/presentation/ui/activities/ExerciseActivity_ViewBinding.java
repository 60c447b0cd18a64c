/*
 * Wires the exercise screen's views into the fields of an ExerciseActivity and clears them again.
 * The constructor finds each view by resource id in a source view, casts it to the field's type
 * and assigns it to the activity. It also gives the two skip buttons click handlers that both call
 * onSkipClick. unbind may run only once: it nulls every field it set, removes the two skip
 * listeners and drops the target, so a second call throws.
 */
package com.obriria.getfit.presentation.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obriria.getfit.R;
import com.obriria.getfit.presentation.ui.customviews.CustomHorizontalProgressBar;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Holds the target only between construction and unbind; the two skip views are kept so that their
 * listeners can be removed later.
 */
public class ExerciseActivity_ViewBinding implements Unbinder {
  private ExerciseActivity target;

  private View mBtnSkipView;

  private View mBtnSkip1View;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set when
   * this runs or the required lookups fail.
   */
  public ExerciseActivity_ViewBinding(ExerciseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExerciseActivity_ViewBinding(final ExerciseActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, quoting the given description, when the id is absent from
    // source or the view has another type. A layout that drops one of these ids therefore fails
    // here rather than later with a null field.
    target.clTopContainer = Utils.findRequiredViewAsType(source, R.id.layout_exercise_top_container, "field 'clTopContainer'", CardView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.layout_exercise_rv, "field 'rv'", RecyclerView.class);
    target.vBottomGradient = Utils.findRequiredView(source, R.id.layout_exercise_v_bottom_gradient, "field 'vBottomGradient'");
    target.clBottom = Utils.findRequiredViewAsType(source, R.id.layout_exercise_cl_bottom, "field 'clBottom'", ConstraintLayout.class);
    target.clCenter = Utils.findRequiredViewAsType(source, R.id.layout_exercise_cl_center, "field 'clCenter'", ConstraintLayout.class);
    target.btnVoiceover = Utils.findRequiredViewAsType(source, R.id.layout_exercise_btn_voiceover, "field 'btnVoiceover'", Button.class);
    target.btnVoiceover1 = Utils.findRequiredViewAsType(source, R.id.layout_exercise_btn_voiceover1, "field 'btnVoiceover1'", Button.class);
    target.tbPausePlay = Utils.findRequiredViewAsType(source, R.id.layout_exercise_btn_pause_play, "field 'tbPausePlay'", Button.class);
    target.tbPausePlay1 = Utils.findRequiredViewAsType(source, R.id.layout_exercise_btn_pause_play1, "field 'tbPausePlay1'", Button.class);
    // The skip button is looked up once as a plain View so the same reference can be cast into the
    // field, kept for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.layout_exercise_btn_skip, "field 'btnSkip' and method 'onSkipClick'");
    target.btnSkip = Utils.castView(view, R.id.layout_exercise_btn_skip, "field 'btnSkip'", Button.class);
    mBtnSkipView = view;
    // DebouncingOnClickListener ignores taps that arrive in quick succession, so a double tap does
    // not call onSkipClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClick();
      }
    });
    // The second skip button is a separate view in the layout but shares onSkipClick with the
    // first.
    view = Utils.findRequiredView(source, R.id.layout_exercise_btn_skip1, "field 'btnSkip1' and method 'onSkipClick'");
    target.btnSkip1 = Utils.castView(view, R.id.layout_exercise_btn_skip1, "field 'btnSkip1'", Button.class);
    mBtnSkip1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClick();
      }
    });
    target.tvExerciseTitle = Utils.findRequiredViewAsType(source, R.id.layout_exercise_tv_exercise_title, "field 'tvExerciseTitle'", TextView.class);
    target.tvGlobalTimer = Utils.findRequiredViewAsType(source, R.id.layout_exercise_tv_timer, "field 'tvGlobalTimer'", TextView.class);
    target.tvRest = Utils.findRequiredViewAsType(source, R.id.layout_exercise_tv_rest, "field 'tvRest'", TextView.class);
    target.ivTrainer = Utils.findRequiredViewAsType(source, R.id.exercise_iv_trainer, "field 'ivTrainer'", ImageView.class);
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.exercise_pv, "field 'mPlayerView'", PlayerView.class);
    target.mChpb = Utils.findRequiredViewAsType(source, R.id.layout_exercise_chpb, "field 'mChpb'", CustomHorizontalProgressBar.class);
    target.mCentralControlsBlackout = Utils.findRequiredView(source, R.id.layout_exercise_v_fade, "field 'mCentralControlsBlackout'");
    target.pb = Utils.findRequiredView(source, R.id.layout_exercise_pb1, "field 'pb'");
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ConstraintLayout.class);
    target.mPlaceholderPlayer = Utils.findRequiredViewAsType(source, R.id.placeholder_iv, "field 'mPlaceholderPlayer'", ImageView.class);
  }

  @Override
  public void unbind() {
    ExerciseActivity target = this.target;
    // A cleared target means unbind already ran, and failing loudly keeps a double unbind from
    // going unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clTopContainer = null;
    target.rv = null;
    target.vBottomGradient = null;
    target.clBottom = null;
    target.clCenter = null;
    target.btnVoiceover = null;
    target.btnVoiceover1 = null;
    target.tbPausePlay = null;
    target.tbPausePlay1 = null;
    target.btnSkip = null;
    target.btnSkip1 = null;
    target.tvExerciseTitle = null;
    target.tvGlobalTimer = null;
    target.tvRest = null;
    target.ivTrainer = null;
    target.mPlayerView = null;
    target.mChpb = null;
    target.mCentralControlsBlackout = null;
    target.pb = null;
    target.root = null;
    target.mPlaceholderPlayer = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer keep the activity reachable.
    mBtnSkipView.setOnClickListener(null);
    mBtnSkipView = null;
    mBtnSkip1View.setOnClickListener(null);
    mBtnSkip1View = null;
  }
}
