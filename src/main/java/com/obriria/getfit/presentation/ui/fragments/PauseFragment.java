/*
 * Shows a full-screen, transparent-backed dialog during an exercise with three choices. The
 * "running out of time" and "too hard" buttons disable themselves and ask the hosting
 * ExerciseActivity to handle the choice, while "continue" dismisses the dialog and hands control
 * back to the activity. Every action passes through one shared one-second throttle keyed on
 * lastClick. The workout type is passed in through the arguments Bundle.
 */
package com.obriria.getfit.presentation.ui.fragments;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obriria.getfit.R;
import com.obriria.getfit.presentation.ui.activities.ExerciseActivity;
import com.obriria.getfit.presentation.ui.listeners.SafeClickListenerKt;
import com.obriria.getfit.utils.enums.WorkoutType;

import java.util.Calendar;

public class PauseFragment extends BaseFullscreenDialogFragment {
  public static final String TAG = "PauseFragment";
  /**
   * Argument key under which newInstance stores the WorkoutType as a Serializable.
   */
  public static final String BUNDLE_WORKOUT_TYPE = "bundle_workout_type";

  @BindView(R.id.dialog_workout_day_btn_running_of_time)
  Button btnRunningOfTime;
  @BindView(R.id.dialog_workout_day_btn_too_hard)
  Button btnTooHard;
  @BindView(R.id.dialog_workout_day_btn_continue)
  Button btnContinueTraining;

  private Unbinder mUnbinder;
  /**
   * Time in milliseconds of the last accepted click; 0 means no click has been accepted since the
   * last onResume, so the next one always passes.
   */
  private long lastClick = 0;


  public static PauseFragment newInstance(WorkoutType type) {
    PauseFragment fragment = new PauseFragment();
    Bundle args = new Bundle();
    args.putSerializable(BUNDLE_WORKOUT_TYPE, type);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_exercise, container, false);
    // The returned Unbinder is kept so onDestroyView can release these bindings; onDestroyView
    // therefore relies on onCreateView having run.
    mUnbinder = ButterKnife.bind(this, view);
    // The throttled action disables both problem buttons before notifying the activity, so only
    // the first of the two choices is ever delivered while this view lives.
    SafeClickListenerKt.setSafeOnClickListener(btnRunningOfTime, viewClick -> {
      onClick(() -> {
        btnTooHard.setEnabled(false);
        btnRunningOfTime.setEnabled(false);
        // The instanceof check skips the callback when the dialog is hosted by any other activity
        // or is detached, where getActivity() returns null.
        if (getActivity() instanceof ExerciseActivity)
          ((ExerciseActivity) getActivity()).clickFromDialog();
      });
      return null;
    });
    SafeClickListenerKt.setSafeOnClickListener(btnTooHard, viewClick -> {
      onClick(() -> {
        btnTooHard.setEnabled(false);
        btnRunningOfTime.setEnabled(false);
        if (getActivity() instanceof ExerciseActivity)
          ((ExerciseActivity) getActivity()).clickFromDialog();
      });
      return null;
    });
    return view;
  }

  @Override
  public void onResume() {
    // The dialog window is stretched to fill the screen, and its background is made transparent so
    // only the layout's own drawing shows. getDialog() must be non-null here, as it is when the
    // fragment is shown as a dialog.
    WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
    params.width = WindowManager.LayoutParams.MATCH_PARENT;
    params.height = WindowManager.LayoutParams.MATCH_PARENT;
    getDialog().getWindow().setAttributes(params);
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    // Resetting the throttle means a click right after the dialog comes back is never swallowed by
    // a click made before it was hidden.
    lastClick = 0;
    super.onResume();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    mUnbinder.unbind();
  }

  /**
   * Runs the action only if more than 1000 ms have passed since the last accepted click. Example:
   * lastClick 5000 and a tap at 5800 is ignored; a tap at 6001 runs and moves lastClick to 6001.
   * All three buttons share this gate.
   */
  private void onClick(Runnable runnable) {
    long currentTime = Calendar.getInstance().getTimeInMillis();
    if (lastClick + 1000 < currentTime) {
      lastClick = currentTime;
      runnable.run();
    }
  }

  @OnClick(R.id.dialog_workout_day_btn_continue)
  void onContinueClick() {
    onClick(() -> {
      // Dismiss comes first, then the activity is told to resume, so the activity regains control
      // with the dialog already dismissed.
      dismiss();
      if (getActivity() instanceof ExerciseActivity)
        ((ExerciseActivity) getActivity()).giveControlToListener();
    });
  }
}
