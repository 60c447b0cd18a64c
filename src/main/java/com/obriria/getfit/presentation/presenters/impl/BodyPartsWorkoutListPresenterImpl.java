/*
 * Presents the workouts of a single body-part program. init requests the user's gender and then
 * the program by id, and the two callbacks fill the fields that the other methods read.
 * onProgramReceived picks the header image, title and description from the program's title, and
 * for two titles also from the stored gender. It then collects each day's workout into a list and
 * asks the view to build its recycler. The adapter-style count, bind and click methods index into
 * that list, so they rely on onProgramReceived having run.
 */
package com.obriria.getfit.presentation.presenters.impl;

import com.obriria.getfit.domain.executor.Executor;
import com.obriria.getfit.domain.executor.MainThread;
import com.obriria.getfit.domain.interactors.GetGenderInteractor;
import com.obriria.getfit.domain.interactors.GetProgramByIdInteractor;
import com.obriria.getfit.domain.interactors.impl.GetGenderInteractorImpl;
import com.obriria.getfit.domain.interactors.impl.GetProgramByIdInteractorImpl;
import com.obriria.getfit.domain.model.Day;
import com.obriria.getfit.domain.model.Gender;
import com.obriria.getfit.domain.model.Program;
import com.obriria.getfit.domain.model.Workout;
import com.obriria.getfit.domain.repository.ProgramRepository;
import com.obriria.getfit.domain.repository.UserRepository;
import com.obriria.getfit.presentation.presenters.AbstractPresenter;
import com.obriria.getfit.presentation.presenters.BodyPartsWorkoutListPresenter;

import java.util.ArrayList;
import java.util.List;

public class BodyPartsWorkoutListPresenterImpl extends AbstractPresenter implements BodyPartsWorkoutListPresenter,
        GetProgramByIdInteractor.Callback, GetGenderInteractor.Callback {
    private BodyPartsWorkoutListPresenter.View mView;
    private ProgramRepository mProgramRepository;
    private UserRepository mUserRepository;
    private String mProgramId;
    /**
     * Holds the workouts of the program's days in day order, skipping days with a null workout. It
     * is null until onProgramReceived runs, which replaces it with a new list each time.
     */
    private List<Workout> mBodyPartWorkouts;
    /**
     * Null until onGenderReceived runs; while it is null, the gender-specific branches in
     * onProgramReceived set nothing.
     */
    private Gender mGender;
    /**
     * Kept so that onWorkoutClick can pass the program title along with the workout id.
     */
    private String mProgramTitle;


    public BodyPartsWorkoutListPresenterImpl(Executor executor, MainThread mainThread, String programId,
                                             ProgramRepository programRepository, BodyPartsWorkoutListPresenter.View view,
                                             UserRepository userRepository) {
        super(executor, mainThread);

        mView = view;
        mProgramId = programId;
        mProgramRepository = programRepository;
        mUserRepository = userRepository;

    }

    @Override
    public void init() {
        // Gender is requested before the program because onProgramReceived reads mGender for the
        // abs and butt headers.
        new GetGenderInteractorImpl(mUserRepository, this).execute();
        new GetProgramByIdInteractorImpl(mProgramId, mProgramRepository, this).execute();
    }


    @Override
    public void onProgramReceived(Program program) {
        mBodyPartWorkouts = new ArrayList<>();
        mProgramTitle = program.getTitle();

        // The header is chosen by exact title match. A title not listed here leaves the header
        // untouched, but the workout list is still built below.
        switch (mProgramTitle) {
            case "Arms & Breast":
                mView.setArmsFemaleImage();
                mView.setArmsFemaleTitle();
                mView.setArmsFemaleDesc();
                break;

            case "Arms & Chest":
                mView.setArmsMaleImage();
                mView.setArmsMaleTitle();
                mView.setArmsMaleDesc();
                break;

            case "Abs, Core & Back":
                mView.setAbsTitle();
                if (mGender == Gender.MALE) {
                    mView.setAbsMaleImage();
                    mView.setAbsMaleDesc();
                } else if (mGender == Gender.FEMALE) {
                    mView.setAbsFemaleImage();
                    mView.setAbsFemaleDesc();
                }
                break;

            // Title and description are shared by both genders here; only the image depends on
            // mGender.
            case "Butt & Legs":
                mView.setButtTitle();
                mView.setButtDesc();
                if (mGender == Gender.MALE) {mView.setButtMaleImage();}
                else if (mGender == Gender.FEMALE) {mView.setButtFemaleImage();}
                break;
        }

        // Days whose workout is null are skipped, so a list position is not a day index. For
        // example, days [w1, null, w2] give w1 at position 0 and w2 at position 1.
        for (Day day : program.getDays()) {
            if (day.getWorkout() != null) {
                mBodyPartWorkouts.add(day.getWorkout());
            }
        }
        // The count and recycler setup come after the list is filled, so both see the finished
        // list.
        mView.setWorkoutsCount(mBodyPartWorkouts.size());
        mView.initRecycler();
    }

    @Override
    public void onProgramReceiveFailure(String message) {
        mView.showError(message);
    }

    @Override
    public int getBodyPartWorkoutsCount() {
        return mBodyPartWorkouts.size();
    }

    @Override
    public void bindBodyPartWorkoutsViewByPosition(BodyPartWorkoutView holder, int position) {
        Workout workout = mBodyPartWorkouts.get(position);

        holder.setWorkoutTitle(workout.getTitle());
        holder.setExerciseCount(workout.getExercises().size());
        holder.setWorkoutDuration(workout.getDuration());

        // Only the last row hides its divider. With three workouts, position 2 hides it and
        // positions 0 and 1 show it.
        if (position == mBodyPartWorkouts.size() - 1) {
            holder.hideDivider();
        } else {
            holder.showDivider();
        }
    }

    @Override
    public void onWorkoutClick(int workoutPosition) {
        // The position indexes mBodyPartWorkouts directly, in the same order that
        // bindBodyPartWorkoutsViewByPosition used.
        Workout workout = mBodyPartWorkouts.get(workoutPosition);
        mView.navigateToWorkoutDayScreen(workout.getId(), mProgramTitle);
    }

    @Override
    public void onGenderReceived(Gender gender) {
        mGender = gender;
    }
}
