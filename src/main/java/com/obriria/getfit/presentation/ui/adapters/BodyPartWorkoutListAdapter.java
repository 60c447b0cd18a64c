/*
 * Shows a list of body-part workouts in a RecyclerView and hands all data and click handling to a
 * BodyPartsWorkoutListPresenter. The adapter asks the presenter for the item count. On each bind
 * it passes the holder, which implements the presenter's BodyPartWorkoutView, along with its
 * position. The presenter then pushes the title, exercise count, duration and divider visibility
 * into the holder. A tap on a row first checks connectivity: when offline it shows a
 * NoInternetDialog, and when online it reports the holder's current position to the presenter.
 */
package com.obriria.getfit.presentation.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obriria.getfit.R;
import com.obriria.getfit.presentation.presenters.BodyPartsWorkoutListPresenter;
import com.obriria.getfit.presentation.ui.listeners.ClickListener;
import com.obriria.getfit.utils.TimeUtils;
import com.obriria.network.manager.AFNetworkManager;
import com.obriria.network.manager.NoInternetDialog;

public class BodyPartWorkoutListAdapter extends RecyclerView.Adapter {

    /**
     * The only source of item count, row contents and click handling. The inner holders also read
     * it when a row is tapped.
     */
    private BodyPartsWorkoutListPresenter mWorkoutListPresenter;

    public BodyPartWorkoutListAdapter(BodyPartsWorkoutListPresenter workoutListPresenter) {
        mWorkoutListPresenter = workoutListPresenter;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself when the holder is
        // laid out.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_body_part_workout_list, parent, false);
        return new ViewHolder0(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Tags the row view with the position it was last bound at.
        holder.itemView.setTag(position);
        // The cast holds because onCreateViewHolder only ever creates ViewHolder0, which
        // implements BodyPartWorkoutView.
        mWorkoutListPresenter.bindBodyPartWorkoutsViewByPosition((BodyPartsWorkoutListPresenter.BodyPartWorkoutView) holder, position);
    }


    @Override
    public int getItemCount() {
        return mWorkoutListPresenter.getBodyPartWorkoutsCount();
    }

    /**
     * Kept non-static so its click handling can reach the adapter's presenter.
     */
    class ViewHolder0 extends RecyclerView.ViewHolder implements BodyPartsWorkoutListPresenter.BodyPartWorkoutView {

        @BindString(R.string.arms_breast)
        String armsBreastTitle;
        @BindView(R.id.item_body_part_list_cl_root)
        ConstraintLayout clRoot;
        @BindView(R.id.item_body_part_list_tv_title)
        TextView tvWorkoutTitle;
        @BindView(R.id.item_body_part_list_tv_exercise_count)
        TextView tvExerciseCount;
        @BindView(R.id.item_body_part_list_tv_workout_duration)
        TextView tvWorkoutDuration;
        @BindView(R.id.item_body_part_list_v_divider)
        View vDivider;

        /**
         * The offline branch casts the view's context to AppCompatActivity to get a
         * FragmentManager for the dialog. The row must therefore be inflated from an activity
         * context. It returns early so the presenter never sees a tap made while offline.
         */
        private ClickListener clickListener = new ClickListener(view -> {
            if (!AFNetworkManager.INSTANCE.isOnline()) {
                FragmentManager fragmentManager = ((AppCompatActivity) view.getContext()).getSupportFragmentManager();
                new NoInternetDialog().show(fragmentManager, null);
                return;
            }
            // getAdapterPosition is read at tap time, so it reflects moves since the last bind. It
            // is RecyclerView.NO_POSITION (-1) if the item has been removed.
            mWorkoutListPresenter.onWorkoutClick(getAdapterPosition());
        });

        public ViewHolder0(View view) {
            super(view);
            // Fills the annotated fields through the matching _ViewBinding class, which also
            // routes root clicks to onWorkoutClick.
            ButterKnife.bind(this, view);
        }

        @Override
        public void setWorkoutTitle(String title) {
            tvWorkoutTitle.setText(title);
        }

        @Override
        public void setExerciseCount(int exerciseCount) {
            // The raw count goes into the format_exercises string resource as its argument.
            tvExerciseCount.setText(itemView.getContext().getString(R.string.format_exercises, exerciseCount));
        }

        @Override
        public void setWorkoutDuration(int duration) {
            // The duration is turned into text by TimeUtils.convertSecToMinSec, and that text is
            // inserted into the format_min resource.
            String min = TimeUtils.convertSecToMinSec(duration);
            tvWorkoutDuration.setText(itemView.getContext().getString(R.string.format_min, min));
        }

        @Override
        public void showDivider() {
            vDivider.setVisibility(View.VISIBLE);
        }

        @Override
        public void hideDivider() {
            // Uses GONE rather than INVISIBLE so a hidden divider takes up no space in the row.
            vDivider.setVisibility(View.GONE);
        }

        @OnClick(R.id.item_body_part_list_cl_root)
        void onWorkoutClick(View view) {
            clickListener.onClick(view);
        }
    }
}
