/*
 * First step of a workout-frequency quiz: three cards offer 2, 3 or 4 sessions a week. Next starts
 * QuizActivity2 for a result, passing the chosen count and any program id, workout id and workout
 * title extras this activity was started with. Whatever QuizActivity2 returns ends this step too:
 * a cancel just finishes, and any other result code is passed on to this activity's caller before
 * finishing.
 */
package com.obriria.getfit.presentation.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.obriria.getfit.R;
import com.obriria.getfit.presentation.ui.fragments.CardFragment;
import com.obriria.getfit.presentation.ui.fragments.NextButtonFragment;
import com.obriria.getfit.presentation.ui.fragments.TitleFragment;

import java.util.ArrayList;
import java.util.List;

public class QuizActivity1 extends BaseFullscreenActivity implements CardFragment.Listener {

    public static final String EXTRA_DAYS_OF_WEEK = "extra_days_of_week";

    private NextButtonFragment mNextButtonFragment;
    private List<CardFragment> cards;
    private CardFragment mSelectedFragment;

    /**
     * Builds the start intent. Each extra is added only when non-null, so hasExtra later tells
     * absent values apart.
     */
    public static Intent intent(Context context, String programId, String workoutId, String workoutTitle){
        Intent intent = new Intent(context, QuizActivity1.class);
        if (programId != null){
            intent.putExtra("extra_program_id",programId);
        }
        if (workoutId != null){
            intent.putExtra("extra_workout_id",workoutId);
        }
        if (workoutTitle != null){
            intent.putExtra("extra_workout_title",workoutTitle);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_quiz_1);
        cards = new ArrayList<>();

        mNextButtonFragment = NextButtonFragment.newInstance(R.string.next);

        final CardFragment fragment1 = CardFragment.Companion.newInstance(R.string._2_times_a_week,0,0, false, true);
        final CardFragment fragment2 = CardFragment.Companion.newInstance(R.string._3_times_a_week,0,0, false, true);
        final CardFragment fragment3 = CardFragment.Companion.newInstance(R.string._4_times_a_week,0,0, false, true);
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.activity_quiz_1_top_container, TitleFragment.newInstance(R.string.how_often_would_you_like_to_work_out));
        transaction.replace(R.id.activity_quiz_1_bottom_container, mNextButtonFragment);
        transaction.replace(R.id.activity_quiz_1_fl_1, fragment1);
        transaction.replace(R.id.activity_quiz_1_fl_2, fragment2);
        transaction.replace(R.id.activity_quiz_1_fl_3, fragment3);
        transaction.commit();

        cards.add(fragment1);
        cards.add(fragment2);
        cards.add(fragment3);

        for (CardFragment card : cards){
            card.setListener(this);
        }

        mNextButtonFragment.setOnClickListener(() -> {
            // The selection maps to a count: fragment1 gives 2, fragment2 gives 3, and anything
            // else, fragment3 included, gives 4. Absent extras are forwarded as null. Request code
            // 201 matches the check in onActivityResult.
            startActivityForResult(QuizActivity2.intent(this, mSelectedFragment == fragment1 ? 2 : mSelectedFragment == fragment2 ? 3 : 4,
                    getIntent().hasExtra("extra_program_id") ? getIntent().getStringExtra("extra_program_id") : null,
                    getIntent().hasExtra("extra_workout_id") ? getIntent().getStringExtra("extra_workout_id") : null,
                    getIntent().hasExtra("extra_workout_title") ? getIntent().getStringExtra("extra_workout_title") : null), 201);

        });
    }

    @Override
    public void onSelected(CardFragment fragment) {
        // Single choice: the tapped card becomes mSelectedFragment and is selected, and every
        // other card is unselected. Tapping the same card again keeps it selected.
        mNextButtonFragment.setEnabled(true);
        for (CardFragment card : cards){
            if (card == fragment){
                mSelectedFragment = card;
                card.selected();
            }else {
                card.unselected();
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is passed on; the data intent from QuizActivity2 is not read here.
        if (requestCode == 201) {
            if (resultCode == RESULT_CANCELED) {
                finish();
            } else {
                setResult(resultCode);
                finish();
            }
        }
    }
}
