/*
 * Lets the user pick weekdays from seven check boxes, tracking the checked ones in a FixedSizeList
 * built from a count passed in through the arguments. That list is created with the hosting
 * activity cast to QuizActivity2, so the fragment must be hosted by that activity. Each check
 * change is first forwarded to the box's own listener, and only then is the list updated.
 * setAllCheckboxesUnclickable locks the boxes that are not in the list and
 * setAllCheckboxesClickable unlocks every box, while getSelectedDays turns the list into Calendar
 * day constants.
 */
package com.obriria.getfit.presentation.ui.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import androidx.annotation.Nullable;
import androidx.core.widget.CompoundButtonCompat;

import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obriria.getfit.R;
import com.obriria.getfit.presentation.ui.activities.QuizActivity2;
import com.obriria.getfit.presentation.ui.customviews.DailyGoalCheckBox;
import com.obriria.getfit.utils.FixedSizeList;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CheckBoxFragment extends BaseFullscreenDialogFragment implements
    CompoundButton.OnCheckedChangeListener {

  /**
   * Created only in onCreate and only when arguments are present.
   */
  private FixedSizeList<DailyGoalCheckBox> mCheckBoxList;

  private static final String DAYS_OF_WEEK = "days_of_week";

  /**
   * The order of the ids gives checkBoxes the order Monday through Sunday.
   */
  @BindViews({
      R.id.monday,
      R.id.tuesday,
      R.id.wednesday,
      R.id.thursday,
      R.id.friday,
      R.id.saturday,
      R.id.sunday,
  })
  List<DailyGoalCheckBox> checkBoxes;

  private Unbinder mUnbinder;
  private int mDaysOfWeek;
  private DailyGoalCheckBox mFirstClickedCheckBox;
  private boolean isFirstCheckBoxClick = true;

  public static CheckBoxFragment newInstance(int daysOfWeek) {
    CheckBoxFragment fragment = new CheckBoxFragment();
    Bundle args = new Bundle();
    args.putInt(DAYS_OF_WEEK, daysOfWeek);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      mDaysOfWeek = getArguments().getInt(DAYS_OF_WEEK);
      // The cast requires a QuizActivity2 host; any other activity makes it throw
      // ClassCastException.
      mCheckBoxList = new FixedSizeList<>(mDaysOfWeek, (QuizActivity2) getActivity());
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_checkbox, container, false);
    mUnbinder = ButterKnife.bind(this, view);

    // The fragment becomes each box's registered change listener. The box's own listener, returned
    // by getCheckedChangeListener, is called from onCheckedChanged.
    for (final DailyGoalCheckBox checkBox : checkBoxes) {
      checkBox.setOnCheckedChangeListener(this);
    }

    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // unbind nulls checkBoxes, so the lock and unlock methods must not run after the view is
    // destroyed.
    mUnbinder.unbind();
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    DailyGoalCheckBox dailyGoalCheckBox = (DailyGoalCheckBox) buttonView;
    OnCheckedChangeListener listener = dailyGoalCheckBox.getCheckedChangeListener();
    // The box's own listener reacts before mCheckBoxList is changed.
    listener.onCheckedChanged(buttonView, isChecked);

    if (isChecked) {
      mCheckBoxList.add(dailyGoalCheckBox);
    } else {
      mCheckBoxList.remove(buttonView);
    }
  }

  /**
   * Only boxes absent from mCheckBoxList are locked. Their button drawable alpha goes to 0, making
   * it fully transparent, and their own listener is told they are unchecked without changing their
   * checked state.
   */
  public void setAllCheckboxesUnclickable() {
    for (DailyGoalCheckBox checkBox : checkBoxes) {
      if (!mCheckBoxList.contains(checkBox)) {
        checkBox.setClickable(false);
        Drawable drawable = CompoundButtonCompat.getButtonDrawable(checkBox);
        if (drawable != null) {
          drawable.setAlpha(0);
        }
        checkBox.getCheckedChangeListener().onCheckedChanged(checkBox, false);
      }
    }
  }

  /**
   * Every box is unlocked, its drawable alpha is restored to 255 (opaque) and its text is set to
   * black. This needs an attached activity to reach resources.
   */
  public void setAllCheckboxesClickable() {
    for (DailyGoalCheckBox checkBox : checkBoxes) {
      checkBox.setClickable(true);
      Drawable drawable = CompoundButtonCompat.getButtonDrawable(checkBox);
      if (drawable != null) {
        drawable.setAlpha(255);
      }
      checkBox.setTextColor(getActivity().getResources().getColor(R.color.black));
    }
  }

  /**
   * Day order follows the iteration order of mCheckBoxList, not weekday order. For example, a list
   * holding the sunday and monday boxes gives Calendar.SUNDAY (1) and Calendar.MONDAY (2) in that
   * list's order.
   */
  public List<Integer> getSelectedDays() {
    List<Integer> list = new ArrayList<>();
    for (DailyGoalCheckBox checkBox : mCheckBoxList) {
      switch (checkBox.getId()) {
        case R.id.monday:
          list.add(Calendar.MONDAY);
          break;
        case R.id.tuesday:
          list.add(Calendar.TUESDAY);
          break;
        case R.id.wednesday:
          list.add(Calendar.WEDNESDAY);
          break;
        case R.id.thursday:
          list.add(Calendar.THURSDAY);
          break;
        case R.id.friday:
          list.add(Calendar.FRIDAY);
          break;
        case R.id.saturday:
          list.add(Calendar.SATURDAY);
          break;
        case R.id.sunday:
          list.add(Calendar.SUNDAY);
          break;
      }
    }

    return list;
  }
}
