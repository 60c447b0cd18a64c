/*
 * Lets the user pick workout days, schedules them through a presenter and records the choice in
 * activity history. onCreate reads a day count from the launching intent, places title, checkbox
 * and next-button fragments into three containers, and wires their listeners. Pressing next passes
 * the selected days to the presenter and writes a history entry. The presenter later calls
 * navigate. Navigate either opens the workout day screen, when both a program id and a workout id
 * were supplied, or returns RESULT_OK. The size callbacks enable the button and lock the
 * checkboxes once the selection is full, and undo both when space frees up.
 */
package com.obriria.getfit.presentation.ui.activities;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.obriria.getfit.R;
import com.obriria.getfit.domain.model.ActivitySubtitleItem;
import com.obriria.getfit.domain.repository.ActivityHistoryRepository;
import com.obriria.getfit.event.OnScheduleYourWorkouts;
import com.obriria.getfit.presentation.presenters.QuizPresenter;
import com.obriria.getfit.presentation.presenters.impl.QuizPresenterImpl;
import com.obriria.getfit.presentation.ui.fragments.CheckBoxFragment;
import com.obriria.getfit.presentation.ui.fragments.NextButtonFragment;
import com.obriria.getfit.presentation.ui.fragments.TitleFragment;
import com.obriria.getfit.storage.ActivityHistoryRepositoryImpl;
import com.obriria.getfit.storage.ProgramRepositoryImpl;
import com.obriria.getfit.utils.FixedSizeList;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QuizActivity2 extends BaseFullscreenActivity implements FixedSizeList.SizeListener, QuizPresenter.QuizView {

    private TitleFragment mTitleFragment;
    private NextButtonFragment mNextButtonFragment;
    private CheckBoxFragment mCheckBoxFragment;

    private QuizPresenter mQuizPresenter;

    /**
     * Always stores the day count. Null program id, workout id or title is left out, so navigate's
     * hasExtra checks can tell whether a workout target was given.
     */
    public static Intent intent(Context context, int daysOfWeek, String programId, String workoutId, String workoutTitle) {
        Intent intent = new Intent(context, QuizActivity2.class);
        intent.putExtra("extra_days_of_week", daysOfWeek);
        if (programId != null) {
            intent.putExtra("extra_program_id", programId);
        }
        if (workoutId != null) {
            intent.putExtra("extra_workout_id", workoutId);
        }
        if (workoutTitle != null) {
            intent.putExtra("extra_workout_title", workoutTitle);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_2);

        // Falls back to 0 when the extra is missing; the value goes straight to CheckBoxFragment.
        int daysOfWeek = getIntent().getIntExtra("extra_days_of_week", 0);

        mTitleFragment = TitleFragment.newInstance(R.string.when_would_you_like_to_work_out);
        mCheckBoxFragment = CheckBoxFragment.newInstance(daysOfWeek);
        mNextButtonFragment = NextButtonFragment.newInstance(R.string.next);

        // The title tap abandons the quiz and reports RESULT_CANCELED to the caller.
        mTitleFragment.setOnClickListener((View view) -> {
            setResult(RESULT_CANCELED);
            finish();
        });

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.activity_quiz_2_top_container, mTitleFragment);
        fragmentTransaction.replace(R.id.activity_quiz_2_bottom_container, mNextButtonFragment);
        fragmentTransaction.replace(R.id.activity_quiz_2_middle_container, mCheckBoxFragment);
        fragmentTransaction.commit();

        // The presenter is assigned below, but this lambda runs only on a click after onCreate, so
        // mQuizPresenter is set by then. Disabling the button first keeps a second tap from
        // scheduling twice.
        mNextButtonFragment.setOnClickListener(() -> {
            mNextButtonFragment.setEnabled(false);
            List<Integer> days = mCheckBoxFragment.getSelectedDays();
            mQuizPresenter.scheduleProgram(days);
            addActivityHistory((Application) getApplicationContext(), days);
        });

        mQuizPresenter = new QuizPresenterImpl(this, new ProgramRepositoryImpl());
        mQuizPresenter.init(() -> {
        });

    }

    /**
     * Builds two subtitle items: one with the program name from the presenter and an empty
     * subtitle, one with the joined day names. Day numbers run from 1 as Sunday to 7 as Saturday;
     * for example [2, 4, 6] yields "Mon, Wed, Fri". Other numbers add no name but still get a
     * separator.
     */
    private void addActivityHistory(Application app, List<Integer> days) {
        ActivityHistoryRepository activityHistoryRepository = new ActivityHistoryRepositoryImpl(app);
        List<ActivitySubtitleItem> items = new ArrayList<>();
        String daysSubtitle = "";
        for (int i = 0; i < days.size(); i++) {
            switch (days.get(i)) {
                case 1:
                    daysSubtitle += "Sun";
                    break;
                case 2:
                    daysSubtitle += "Mon";
                    break;
                case 3:
                    daysSubtitle += "Tue";
                    break;
                case 4:
                    daysSubtitle += "Wed";
                    break;
                case 5:
                    daysSubtitle += "Thu";
                    break;
                case 6:
                    daysSubtitle += "Fri";
                    break;
                case 7:
                    daysSubtitle += "Sat";
                    break;
            }
            // Adds a separator after every entry except the last, so an empty list gives an empty
            // subtitle and a single day gives no comma.
            if (i != days.size() - 1) {
                daysSubtitle += ", ";
            }
        }
        items.add(new ActivitySubtitleItem(mQuizPresenter.getProgramNameForAchieve(this), ""));
        items.add(new ActivitySubtitleItem(app.getString(R.string.days), daysSubtitle));

        String title = app.getString(R.string.sheduled_my_workouts);
        activityHistoryRepository.addDefaultValue(title, items);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 201 is handled: its result code is passed back unchanged and this
        // screen closes.
        if (requestCode == 201) {
            setResult(resultCode);
            finish();
        }
    }

    @Override
    public void onListIsFull() {
        mNextButtonFragment.setEnabled(true);
        mCheckBoxFragment.setAllCheckboxesUnclickable();
    }

    @Override
    public void onListGetSpace() {
        mNextButtonFragment.setEnabled(false);
        mCheckBoxFragment.setAllCheckboxesClickable();
    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void navigate() {
        // Both ids must be present; the title may be absent, and then the workout day screen gets
        // a null title.
        if (getIntent().hasExtra("extra_program_id") && getIntent().hasExtra("extra_workout_id")) {
            EventBus.getDefault().post(new OnScheduleYourWorkouts());
            Intent intent = WorkoutDayActivity.intent(this,
                    getIntent().getStringExtra("extra_program_id"),
                    getIntent().getStringExtra("extra_workout_id"),
                    getIntent().getStringExtra("extra_workout_title"));
            // Because this screen finishes right away, the forward-result flag makes the workout
            // day screen's result go to whoever started this quiz.
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            intent.putExtra("SHOW_NOTIFICATION", true);
            startActivity(intent);
            setResult(RESULT_CANCELED);
            finish();
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void setEnabledButton(boolean isEnable) {
        mNextButtonFragment.setEnabled(isEnable);

    }

}
