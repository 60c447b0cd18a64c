/*
 * Shows one body-part workout card inside a dialog fragment. It chooses the image, title and
 * description from a workout title and gender, shows the workout count, and opens the program's
 * workout list when tapped. newInstance packs gender, count, title and program id into the
 * arguments, onCreate reads them back, and onCreateView binds the views and fills them from those
 * values. The arguments must therefore be in place before the view is created. A tap goes through
 * a ClickListener that checks connectivity first, then starts the list activity and logs an
 * analytics event named after the title.
 */
package com.obriria.getfit.presentation.ui.fragments;

import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obriria.getfit.R;
import com.obriria.getfit.analytics.GetFitEvents;
import com.obriria.getfit.domain.model.Gender;
import com.obriria.getfit.presentation.ui.activities.BodyPartsWorkoutListActivity;
import com.obriria.getfit.presentation.ui.listeners.ClickListener;
import com.obriria.getfit.utils.PrimitiveUtilsKt;
import com.obriria.network.manager.AFNetworkManager;
import com.obriria.network.manager.NoInternetDialog;

public class BodyPartsFragment extends DialogFragment {

  /**
   * Argument keys shared by newInstance and onCreate; a value written under one key is read back
   * under the same key.
   */
  public static final String PROGRAM_ID = "program_id";
  public static final String GENDER = "gender";
  public static final String WORKOUT_NUMBER = "workout_number";
  public static final String WORKOUT_TITLE = "workout_title";
  public static final String EXTRA_WORKOUT_TITLE = "program_id";


  @BindView(R.id.fragment_body_parts_cv_root)
  ViewGroup mRoot;
  @BindView(R.id.fragment_body_parts_iv)
  ImageView ivImage;
  @BindView(R.id.fragment_body_parts_tv_workouts_number)
  TextView tvWorkoutsNumber;
  @BindView(R.id.fragment_body_parts_tv_workout_name)
  TextView tvWorkoutTitle;
  @BindView(R.id.fragment_body_parts_tv_workout_description)
  TextView tvWorkoutDescription;

  /**
   * These drawables and strings are filled only when ButterKnife.bind runs in onCreateView, so
   * they stay null before the view exists.
   */
  @BindDrawable(R.drawable.body_part_1_female)
  Drawable dArmsFemale;
  @BindDrawable(R.drawable.body_part_2_female)
  Drawable dAbsFemale;
  @BindDrawable(R.drawable.body_part_3_female)
  Drawable dButtFemale;
  @BindDrawable(R.drawable.body_part_1_male)
  Drawable dArmsMale;
  @BindDrawable(R.drawable.body_part_2_male)
  Drawable dAbsMale;
  @BindDrawable(R.drawable.body_part_3_male)
  Drawable dButtMale;
  @BindString(R.string.arms_chest)
  String sArmMaleTitle;
  @BindString(R.string.abs_core_back)
  String sAbsTitle;
  @BindString(R.string.butt_legs)
  String sButtTitle;
  @BindString(R.string.arms_breast)
  String sArmFemaleTitle;
  @BindString(R.string.body_part_arm_male_desc)
  String sArmMaleDesc;
  @BindString(R.string.body_part_abs_male_desc)
  String sAbsMaleDesc;
  @BindString(R.string.body_part_butt_male_desc)
  String sButtMaleDesc;
  @BindString(R.string.body_part_arm_female_desc)
  String sArmFemaleDesc;
  @BindString(R.string.body_part_abs_female_desc)
  String sAbsFemaleDesc;
  @BindString(R.string.body_part_butt_female_desc)
  String sButtFemaleDesc;

  private String mProgramId;
  private Gender mGender;
  private int mWorkoutNumber;
  private String mWorkoutTitle;


  /**
   * Example: newInstance(Gender.MALE, 12, "Butt & Legs", id) yields a card with the male butt
   * image and description and a count built from 12.
   */
  public static BodyPartsFragment newInstance(
      Gender gender, int workoutNumber, String workoutTtile, String programId
  ) {
    BodyPartsFragment fragment = new BodyPartsFragment();
    Bundle args = new Bundle();
    args.putSerializable(GENDER, gender);
    args.putString(PROGRAM_ID, programId);
    args.putInt(WORKOUT_NUMBER, workoutNumber);
    args.putString(WORKOUT_TITLE, workoutTtile);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without arguments the four fields keep their defaults (null, null, 0, null). A switch on a
    // null String throws NullPointerException, so the fragment must be created through
    // newInstance.
    if (getArguments() != null) {
      mProgramId = getArguments().getString(PROGRAM_ID);
      mGender = (Gender) getArguments().getSerializable(GENDER);
      mWorkoutNumber = getArguments().getInt(WORKOUT_NUMBER);
      mWorkoutTitle = getArguments().getString(WORKOUT_TITLE);
    }
  }

  @Nullable
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState
  ) {
    View rootView = inflater.inflate(R.layout.fragment_vp_body_parts, container, false);
    ButterKnife.bind(this, rootView);
    // The outline provider only shapes the outline; clipping to it is what makes the rounded
    // corners visible on the content.
    rootView.setClipToOutline(true);
    rootView.setOutlineProvider(new ViewOutlineProvider() {
      @Override public void getOutline(View view, Outline outline) {
        // The corner radius is derived from 16 through toDp with the view's resources. The rect
        // spans the view's current width and height, so it follows size changes whenever the
        // outline is requested again.
        float radius = PrimitiveUtilsKt.toDp(16f, rootView.getResources());
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
      }
    });
    // The workout count is passed as the format argument of format_workouts, for example 12.
    tvWorkoutsNumber.setText(getString(R.string.format_workouts, mWorkoutNumber));
    // Matching is on exact English literals. Any other title leaves the image, title and
    // description as inflated from the layout.
    switch (mWorkoutTitle) {
      case "Abs, Core & Back":
        tvWorkoutTitle.setText(sAbsTitle);
        // For abs and butt the title is shared, and only the image and description depend on
        // gender. A gender that is neither MALE nor FEMALE sets the title alone.
        if (mGender == Gender.MALE) {
          ivImage.setImageDrawable(dAbsMale);
          tvWorkoutDescription.setText(sAbsMaleDesc);
        } else if (mGender == Gender.FEMALE) {
          ivImage.setImageDrawable(dAbsFemale);
          tvWorkoutDescription.setText(sAbsFemaleDesc);
        }
        break;
      // The two arms titles already differ by gender, so each one picks a fixed image and text
      // without checking mGender.
      case "Arms & Breast":
        ivImage.setImageDrawable(dArmsFemale);
        tvWorkoutTitle.setText(sArmFemaleTitle);
        tvWorkoutDescription.setText(sArmFemaleDesc);
        break;
      case "Arms & Chest":
        ivImage.setImageDrawable(dArmsMale);
        tvWorkoutTitle.setText(sArmMaleTitle);
        tvWorkoutDescription.setText(sArmMaleDesc);

        break;
      case "Butt & Legs":
        tvWorkoutTitle.setText(sButtTitle);
        if (mGender == Gender.MALE) {
          ivImage.setImageDrawable(dButtMale);
          tvWorkoutDescription.setText(sButtMaleDesc);
        } else if (mGender == Gender.FEMALE) {
          ivImage.setImageDrawable(dButtFemale);
          tvWorkoutDescription.setText(sButtFemaleDesc);
        }
        break;
    }
    return rootView;
  }

  @OnClick(R.id.fragment_body_parts_cv_root)
  void onCardClick(View view) {
    // Card taps are routed through clickListener, so the connectivity check applies before any
    // navigation.
    clickListener.onClick(view);
  }

  /**
   * Initialised when the fragment is constructed, before onCreate. The lambda reads mProgramId and
   * mWorkoutTitle only when it runs, so it sees the values restored from the arguments.
   */
  private ClickListener clickListener = new ClickListener((view) -> {
    if (!AFNetworkManager.INSTANCE.isOnline()) {
      // When offline, a NoInternetDialog is shown as a child fragment and the method returns
      // before navigating or logging.
      new NoInternetDialog().show(getChildFragmentManager(), null);
      return;
    }
    startActivity(BodyPartsWorkoutListActivity.intent(getActivity(), mProgramId));
    sendEvent(mWorkoutTitle);
  });

  /**
   * Maps the card title to an analytics name; for example "Arms & Breast" and "Arms & Chest" both
   * give "Arms". An unmatched title leaves name null when it is passed to mainScreenTap.
   */
  private void sendEvent(String title) {
    String name = null;
    switch (title){
      case "Abs, Core & Back":
        name = "Abs";
        break;
      case "Butt & Legs":
        name = "Butt";
        break;
      case "Arms & Chest":
      case "Arms & Breast":
        name = "Arms";
        break;
    }
    GetFitEvents.mainScreenTap(getActivity(), name);
  }
}
