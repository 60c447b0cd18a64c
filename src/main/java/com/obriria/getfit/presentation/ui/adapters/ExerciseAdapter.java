/*
 * Lists a workout's exercises in a RecyclerView, each row with a name, a horizontal progress bar,
 * a progress time and a done mark. ExercisePresenter owns the data. It supplies the row count and
 * fills each holder through the RepositoryRowView interface, including partial updates when
 * payloads are given. The first holder this adapter creates registers a one-shot layout listener
 * that posts the row's measured height on the default EventBus. A row tap reaches the presenter's
 * onExerciseClick only when the adapter's click flag is on and the optional Delegate, if set,
 * allows it.
 */
package com.obriria.getfit.presentation.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.obriria.getfit.R;
import com.obriria.getfit.event.ExerciseAdapterItemHeightEvent;
import com.obriria.getfit.presentation.presenters.ExercisePresenter;
import com.obriria.getfit.presentation.ui.customviews.CustomHorizontalProgressBar;
import com.obriria.getfit.presentation.ui.listeners.SafeClickListenerKt;
import com.obriria.getfit.utils.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ExerciseAdapter extends RecyclerView.Adapter<ExerciseAdapter.ViewHolder> {

    private ExercisePresenter mExercisePresenter;
    /**
     * Optional. While it is null, taps are gated only by isClickEnabled.
     */
    private Delegate delegate;
    /**
     * Read at tap time, so changing it affects holders that already exist.
     */
    private boolean isClickEnabled = true;
    /**
     * Set once the first holder registers the height listener, so later holders skip it. Nothing
     * in this class resets it, so one adapter posts at most one height.
     */
    private boolean isViewHolderHeightReceived;

    /**
     * Lets the host veto exercise taps at the moment of each tap.
     */
    public interface Delegate {
        boolean isEnabledExerciseClick();
    }

    public ExerciseAdapter(ExercisePresenter exercisePresenter) {
        mExercisePresenter = exercisePresenter;
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exercise, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ExerciseAdapter.ViewHolder holder, int position) {
        mExercisePresenter.onBindRepositoryRowViewAtPosition(holder, position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // The presenter handles the payloads first. super then calls the two-argument
        // onBindViewHolder, so the presenter's full row bind also runs after every payload bind.
        mExercisePresenter.onBindRepositoryRowViewAtPosition(holder,position, payloads);
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        return mExercisePresenter.getRowsCount();
    }

    /**
     * Non-static so it can read the adapter's click flag, delegate and presenter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements ExercisePresenter.RepositoryRowView {

        @BindView(R.id.item_exercise_root)
        ConstraintLayout clRoot;
        @BindView(R.id.item_exercise_cpb)
        CustomHorizontalProgressBar mProgressBar;
        @BindView(R.id.item_exercise_iv_done)
        ImageView ivDone;
        @BindView(R.id.item_exercise_time)
        TextView tvProgressTime;
        @BindView(R.id.item_exercise_tv_exercise_name)
        TextView tvExerciseName;
        @BindColor(R.color.black_50)
        int black50;
        @BindColor(android.R.color.black)
        int black;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Only the first holder measures itself, so that one row's height stands for every
            // row.
            if (!isViewHolderHeightReceived){
                itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Read in the first global layout pass, after the row has been measured.
                        // The listener removes itself so the height event is posted exactly once.
                        int height = itemView.getMeasuredHeight();
                        itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        EventBus.getDefault().post(new ExerciseAdapterItemHeightEvent(height));
                    }
                });
                isViewHolderHeightReceived = true;
            }

            // setSafeOnClickListener takes a Kotlin function returning Unit, so the Java lambda
            // returns null. isClickEnabled is checked at tap time, not when the listener is
            // attached.
            SafeClickListenerKt.setSafeOnClickListener(clRoot, v -> {
                if (isClickEnabled) onExerciseClick();
                return null;
            });
        }

        @Override
        public void setExerciseName(String name) {
            tvExerciseName.setText(name);
        }

        @Override
        public void setProgress(float progress) {
            mProgressBar.setProgress(progress);
        }

        @Override
        public void setMax(int max) {
            mProgressBar.setMax(max);
        }

        @Override
        public void setProgressTime(String progressTime) {
            tvProgressTime.setText(progressTime);
        }

        @Override
        public void setProgressBarFirstColor() {
            mProgressBar.setProgressBarFirstColor();
        }

        @Override
        public void setProgressBarSecondColor() {
            mProgressBar.setProgressBarSecondColor();
        }

        @Override
        public void setTextBold() {

            // Both texts are restyled from their current content as plain strings. The name and
            // time must therefore be set before this is called, and any earlier styling is
            // replaced.
            CharSequence makeNameBold = StringUtils.makeAvenirBold(tvExerciseName.getText().toString(), tvExerciseName.getContext(), 0);
            CharSequence makeProgressTimeBold = StringUtils.makeAvenirBold(tvProgressTime.getText().toString(), tvExerciseName.getContext(), 0);
            tvExerciseName.setText(makeNameBold);
            tvProgressTime.setText(makeProgressTimeBold);
        }

        @Override
        public void setTextRegular() {
            // Mirrors setTextBold: both views are rebuilt from their current text, so the order of
            // calls against the setters matters.
            CharSequence makeNameRegular = StringUtils.makeAvenirRegular(tvExerciseName.getText().toString(), tvExerciseName.getContext(), 0);
            CharSequence makeProgressTimeRegular = StringUtils.makeAvenirRegular(tvProgressTime.getText().toString(), tvExerciseName.getContext(), 0);

            tvExerciseName.setText(makeNameRegular);
            tvProgressTime.setText(makeProgressTimeRegular);
        }

        @Override
        public void showDoneImage() {
            // INVISIBLE keeps the time's space reserved, so the row does not shift when the done
            // image replaces it.
            tvProgressTime.setVisibility(View.INVISIBLE);
            ivDone.setVisibility(View.VISIBLE);
        }

        @Override
        public void showProgressTime() {
            // The reverse of showDoneImage. Both visibilities are set every time, so recycled rows
            // never show both the time and the done mark.
            ivDone.setVisibility(View.INVISIBLE);
            tvProgressTime.setVisibility(View.VISIBLE);
        }

        @Override
        public void updateSpecificView(String curProgressTime) {
            // Changes only the time text, leaving the name, bar and styling as they were.
            tvProgressTime.setText(curProgressTime);
        }

        private void onExerciseClick() {
            // The delegate is consulted only after isClickEnabled has passed. The position is read
            // at tap time and is NO_POSITION (-1) for a removed item.
            if (delegate == null || delegate.isEnabledExerciseClick()) mExercisePresenter.onExerciseClick(getAdapterPosition());
        }
    }

    /**
     * Applies to later taps on every existing row, because the holders read this field when
     * tapped.
     */
    public void setClickEnabled(boolean clickEnabled) {
        isClickEnabled = clickEnabled;
    }
}
