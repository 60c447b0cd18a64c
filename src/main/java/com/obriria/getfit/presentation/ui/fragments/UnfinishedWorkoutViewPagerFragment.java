/*
 * Renders one view-pager card for a program the user has started but not finished, and lets them
 * continue it. onCreate reads an unfinished-program bundle and an active-workout bundle from the
 * arguments. onCreateView picks the trainer image, card color, gradient and title from the workout
 * type. onResume animates progress, calories and time into their text views. The continue button
 * swaps in an ActiveWorkoutViewPagerFragment inside this card. The presenter and the card listener
 * come in through setters and must be set before onResume and before the first click respectively.
 */
package com.obriria.getfit.presentation.ui.fragments;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.obriria.getfit.R;
import com.obriria.getfit.domain.model.Gender;
import com.obriria.getfit.domain.model.Program;
import com.obriria.getfit.event.ContinueProgram;
import com.obriria.getfit.presentation.animation.AnimationFactoryKotlin;
import com.obriria.getfit.presentation.model.ActiveWorkoutFragmentBundle;
import com.obriria.getfit.presentation.model.DailyGoal;
import com.obriria.getfit.presentation.model.UnfinishedFragmentBundle;
import com.obriria.getfit.presentation.presenters.ActiveWorkoutsPresenter;
import com.obriria.getfit.presentation.presenters.CardConfigurator;
import com.obriria.getfit.presentation.ui.activities.BaseFullscreenActivity;
import com.obriria.getfit.presentation.ui.listeners.ClickListener;
import com.obriria.getfit.presentation.ui.listeners.WorkoutCardListener;
import com.obriria.getfit.presentation.ui.listeners.WorkoutCardTitle;
import com.obriria.getfit.storage.prefs.SharedPreferencesManager;
import com.obriria.getfit.utils.DaysUtils;
import com.obriria.getfit.utils.PrimitiveUtilsKt;
import com.obriria.network.manager.AFNetworkManager;
import com.obriria.network.manager.NoInternetDialog;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

public class UnfinishedWorkoutViewPagerFragment extends Fragment implements CardConfigurator, CardConfigurator.CardTextAnimator, WorkoutCardTitle {
  /**
   * Argument keys for the two Parcelable bundles passed to newInstance and read back in onCreate.
   */
  public static final String FRAGMENT_UNFINISHED_BUNDLE = "fragment_unfinished_bundle";
  public static final String FRAGMENT_ACTIVE_BUNDLE = "fragment_active_bundle";

  @BindView(R.id.fragment_vp_unfinished_tv_title)
  TextView mTvTitle;
  @BindView(R.id.fragment_vp_unfinished_tv_calories_value)
  TextView calories;
  @BindView(R.id.fragment_vp_unfinished_tv_time_value)
  TextView time;
  @BindView(R.id.fragment_vp_unfinished_tv_progress_value)
  TextView percent;
  @BindView(R.id.fragment_vp_unfinished_iv_trainer)
  ImageView mTrainerImage;
  @BindView(R.id.fragment_vp_unfinished_iv_gradient)
  ImageView mGradient;
  @BindView(R.id.fragment_vp_unfinished_cv)
  CardView mCard;
  @BindView(R.id.root)
  ConstraintLayout root;
  @BindView(R.id.activeWorkout2)
  FrameLayout activeWorkout;
  @BindView(R.id.constraintLayout2)
  ConstraintLayout continueWorkout;
  @BindString(R.string.personalized_workout_program)
  String sPersonalProgram;
  @BindColor(R.color.weight_loss)
  int cWeightLoss;
  @BindColor(R.color.post_pregnancy)
  int cPostPregnancy;
  @BindColor(R.color.hourglass_figure)
  int cHourglassFigure;
  @BindColor(R.color.power_and_strength)
  int cPowerAndStrength;
  @BindColor(R.color.personal_program)
  int cPersonal;
  @BindDrawable(R.drawable.woman_bikini_ready)
  Drawable dWomanBikiniReady;
  @BindDrawable(R.drawable.woman_post_pregnancy)
  Drawable dWomanPostPregnancy;
  @BindDrawable(R.drawable.woman_hourglass_figure)
  Drawable dWomanHourglassFigure;
  @BindDrawable(R.drawable.man_fat_destroyer)
  Drawable dManFatDestroyer;
  @BindDrawable(R.drawable.man_power_and_strength)
  Drawable dManPowerAndStrength;
  @BindDrawable(R.drawable.man_personal_program)
  Drawable dManPersonalProgram;
  @BindDrawable(R.drawable.woman_personal_program)
  Drawable dWomanPersonalProgram;
  @BindView(R.id.fragment_vp_unfinished_btn_continue)
  Button continueButton;

  private ActiveWorkoutsPresenter mActivePresenter;

  private UnfinishedFragmentBundle mUnfBundle;
  private ActiveWorkoutFragmentBundle mActBundle;
  private WorkoutCardListener listener;

  /**
   * Created in onCreateView and recolored by updateGradient, so it must exist before the switch
   * that calls updateGradient.
   */
  private GradientDrawable mGradientDrawable;

  public static UnfinishedWorkoutViewPagerFragment newInstance(UnfinishedFragmentBundle bundleUnfinished, ActiveWorkoutFragmentBundle bundleActive) {
    UnfinishedWorkoutViewPagerFragment fragment = new UnfinishedWorkoutViewPagerFragment();
    Bundle args = new Bundle();
    args.putParcelable(FRAGMENT_UNFINISHED_BUNDLE, bundleUnfinished);
    args.putParcelable(FRAGMENT_ACTIVE_BUNDLE, bundleActive);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void setDefaultState() {
    continueWorkout.setVisibility(View.VISIBLE);
    activeWorkout.setVisibility(View.INVISIBLE);
    continueWorkout.setAlpha(1f);
    activeWorkout.setAlpha(1f);
  }

  @Override
  public void runAnimation() {
    // Skipped when the view is gone, since the animators write into the bound text views.
    if (getView() != null) {
      AnimatorSet animatorSet = new AnimatorSet();
      animatorSet.setDuration(400);
      // Progress shows 0 when the presenter has no program for the unfinished bundle's id;
      // otherwise it is computed from the training calendar.
      int percentValue = mActivePresenter.getProgram(mUnfBundle.getProgramId()) == null ? 0 : getProgressField();
      animatorSet.playTogether(AnimationFactoryKotlin.textAnimator(percent, percentValue, "%"),
          AnimationFactoryKotlin.textAnimator(calories, mActBundle.getCaloriesBurned(), ""),
          AnimationFactoryKotlin.timeAnimator(time, mActBundle.getTimeElapsed() * 1000));
      animatorSet.setStartDelay(250);
      animatorSet.start();
    }
  }

  /**
   * Finds the training-day number by stepping back one calendar day at a time from today, starting
   * from tomorrow so today is checked first, until DaysUtils returns something other than -1. If
   * that day is the bundle's current day and its workout goal is done, the day counts as finished.
   * Example: day 3, goal checked, no free day, 20 max days gives 4 * 100 / 20 = 20; on a free day
   * the same input gives 5 * 100 / 20 = 25. The division is integer division, so the result is
   * truncated.
   */
  private int getProgressField() {
    Program program = mActivePresenter.getProgram(mActBundle.getProgramId());
    Calendar dateToCheck = Calendar.getInstance();
    dateToCheck.add(Calendar.DAY_OF_YEAR, 1);
    int trainingDayNumber;
    // walk back from today to the latest day that counts as a training day
    do {
      dateToCheck.add(Calendar.DAY_OF_YEAR, -1);
      trainingDayNumber = DaysUtils.getTrainingDayNumberV2(dateToCheck, program.getTrainingDays());
    } while (trainingDayNumber == -1);
    if (trainingDayNumber == mActBundle.getDayNumber() && isCompletedWorkout()) trainingDayNumber++;
    return (mActBundle.isFreeDay() ? trainingDayNumber + 1 : trainingDayNumber) * 100 / (mActBundle.getMaxDays());
  }

  /**
   * Returns true as soon as any checked daily goal's formatted title equals one of the presenter's
   * workout goal names; it returns false when either list is empty.
   */
  private boolean isCompletedWorkout() {
    for (String goalName : mActivePresenter.getWorkoutGoalNames())
      for (DailyGoal goal : mActBundle.getDailyGoals())
        if (goal.isChecked() && goal.getFormatTitle().equals(goalName))
          return true;
    return false;
  }

  /**
   * Shows the check-your-goals notification at most once per calendar day per program. It compares
   * the stored last-shown time with today and records today before showing. The host context must
   * be a BaseFullscreenActivity, or the cast throws.
   */
  private void showStartNotification() {
    SharedPreferencesManager manager = ((BaseFullscreenActivity) getContext()).getSharedPreferencesUtils();
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(manager.getLastShowingProgram(mActBundle.getProgramId()));
    if (!PrimitiveUtilsKt.equalsDate(Calendar.getInstance(), calendar)) {
      manager.firstShowProgramToday(mActBundle.getProgramId());
      NotificationManager.showCheckYourGoalsNotification(getContext(), mActBundle.getDayNumber());
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without arguments both bundles stay null, and onCreateView would then fail on mActBundle.
    if (getArguments() != null) {
      mUnfBundle = getArguments().getParcelable(FRAGMENT_UNFINISHED_BUNDLE);
      mActBundle = getArguments().getParcelable(FRAGMENT_ACTIVE_BUNDLE);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_vp_unfinished_workout, container, false);
    ButterKnife.bind(this, view);
    mGradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, null);
    // Every branch sets the image, card color, gradient and title together. The default branch
    // reuses the fat-destroyer image with the weight-loss color.
    switch (mActBundle.getWorkoutGenderType()) {
      case WOMAN_BIKINI_READY:
        mTrainerImage.setImageDrawable(dWomanBikiniReady);
        mCard.setCardBackgroundColor(cWeightLoss);
        updateGradient(cWeightLoss);
        mTvTitle.setText(mActBundle.getProgramTitle());
        break;
      case WOMAN_POST_PREGNANCY:
        mTrainerImage.setImageDrawable(dWomanPostPregnancy);
        mCard.setCardBackgroundColor(cPostPregnancy);
        updateGradient(cPostPregnancy);
        mTvTitle.setText(mActBundle.getProgramTitle());
        break;
      case WOMAN_HOURGLASS_FIGURE:
        mTrainerImage.setImageDrawable(dWomanHourglassFigure);
        mCard.setCardBackgroundColor(cHourglassFigure);
        updateGradient(cHourglassFigure);
        mTvTitle.setText(mActBundle.getProgramTitle());
        // Only this exact title is replaced with a version that breaks onto four lines; any other
        // title is shown unchanged.
        if (mActBundle.getProgramTitle().equals("Female Hourglass Figure Program")) {
          mTvTitle.setText("Female\nHourglass\nFigure\nProgram");
        }
        break;
      case MAN_POWER_AND_STRENGTH:
        mTrainerImage.setImageDrawable(dManPowerAndStrength);
        mCard.setCardBackgroundColor(cPowerAndStrength);
        updateGradient(cPowerAndStrength);
        mTvTitle.setText(mActBundle.getProgramTitle());
        break;
      case MAN_FAT_DESTROYER:
        mTrainerImage.setImageDrawable(dManFatDestroyer);
        mCard.setCardBackgroundColor(cWeightLoss);
        updateGradient(cWeightLoss);
        mTvTitle.setText(mActBundle.getProgramTitle());
        break;
      case PERSONAL:
        // For a gender other than MALE or FEMALE, the trainer image keeps whatever the layout
        // defined.
        if (mActBundle.getGender() == Gender.MALE)
          mTrainerImage.setImageDrawable(dManPersonalProgram);
        else if (mActBundle.getGender() == Gender.FEMALE)
          mTrainerImage.setImageDrawable(dWomanPersonalProgram);
        mCard.setCardBackgroundColor(cPersonal);
        updateGradient(cPersonal);
        // Personal programs use a fixed resource string instead of the bundle's title.
        mTvTitle.setText(sPersonalProgram);
        break;
      default:
        mTrainerImage.setImageDrawable(dManFatDestroyer);
        mCard.setCardBackgroundColor(cWeightLoss);
        updateGradient(cWeightLoss);
        mTvTitle.setText(mActBundle.getProgramTitle());
        break;
    }
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    runAnimation();
  }

  /**
   * Builds a top-to-bottom fade in the card's color: transparent at the top, then fully opaque
   * through the middle and the bottom, so the lower part of the image blends into the card.
   */
  private void updateGradient(int color) {
    int r = Color.red(color);
    int g = Color.green(color);
    int b = Color.blue(color);
    mGradientDrawable.setColors(new int[]{Color.argb(0, r, g, b), Color.argb(255, r, g, b), Color.argb(255, r, g, b)});
    mGradient.setBackground(mGradientDrawable);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The continue panel starts visible and the active container hidden, so every newly created
    // view begins in that state.
    setDefaultState();
    continueButton.setOnClickListener(ClickListener.onClick(viewClick -> {
      // All of this happens only when the network manager reports being online; otherwise a
      // no-internet dialog is shown and nothing changes.
      if (AFNetworkManager.INSTANCE.isOnline()) {
        showStartNotification();
        // Calories and time are zeroed on this fragment's bundle before it is handed to the active
        // fragment, so the continued session starts its counters from zero.
        mActBundle.setCaloriesBurned(0);
        mActBundle.setTimeElapsed(0);
        ActiveWorkoutViewPagerFragment fragment = ActiveWorkoutViewPagerFragment.newInstance(mActBundle, mUnfBundle);
        fragment.setActivePresenter(mActivePresenter);
        // The active fragment goes into this card's own child container, so it lives and dies with
        // this page.
        getChildFragmentManager().beginTransaction().replace(R.id.activeWorkout2, fragment).commit();
        // The listener must have been set through setListener, or this click throws.
        listener.onClick();
        listener.onSelected(getParentFragment(), AnimationFactoryKotlin.viewsSwapAnimator(continueWorkout, activeWorkout));
        // The program id is announced on the default EventBus so other subscribers can react to
        // the program being continued.
        EventBus.getDefault().post(new ContinueProgram(mActBundle.getProgramId()));
      } else {
        new NoInternetDialog().show(getChildFragmentManager(), null);
      }
    }));
  }

  /**
   * The card's position comes from the unfinished bundle, so it is only available after onCreate
   * has read the arguments.
   */
  public int getPosition() {
    return mUnfBundle.getPosition();
  }

  @Override
  public String toString() {
    if (mActBundle.getProgramTitle() != null)
      return "UnfinishedWorkoutViewPagerFragment{" +
          mActBundle.getProgramTitle() +
          "}";
    else
      return "UnfinishedWorkoutViewPagerFragment{}";
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
  }

  @Override
  public void onDetach() {
    super.onDetach();
  }

  public void setListener(WorkoutCardListener listener) {
    this.listener = listener;
  }

  @Override
  public String getProgramId() {
    return mActBundle.getProgramId();
  }

  /**
   * Must be called before onResume, because runAnimation and getProgressField query this
   * presenter.
   */
  public void setActivePresenter(ActiveWorkoutsPresenter mActivePresenter) {
    this.mActivePresenter = mActivePresenter;
  }
}
