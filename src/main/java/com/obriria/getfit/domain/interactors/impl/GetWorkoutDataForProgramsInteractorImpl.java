/*
 * Requests workout data for several programs at once by passing the program ids, their restart
 * dates and the callback to the workout-data repository. The two lists are handed over unchanged
 * and unchecked, so any rule about how they line up, such as equal length, is left to the
 * repository. Results and errors reach the caller only through the callback.
 */
package com.obriria.getfit.domain.interactors.impl;

import com.obriria.getfit.domain.interactors.GetWorkoutDataForProgramsInteractor;
import com.obriria.getfit.domain.repository.WorkoutDataRepository;

import java.util.List;

public class GetWorkoutDataForProgramsInteractorImpl implements GetWorkoutDataForProgramsInteractor {

    private WorkoutDataRepository mWorkoutDataRepository;
    private List<String> mProgramIds;
    private List<Long> mProgramRestartDates;
    private Callback mCallback;

    public GetWorkoutDataForProgramsInteractorImpl(WorkoutDataRepository workoutDataRepository,
                                                   Callback callback,
                                                   List<String> programIds,
                                                   List<Long> programRestartDates) {
        mWorkoutDataRepository = workoutDataRepository;
        mCallback = callback;
        mProgramIds = programIds;
        mProgramRestartDates = programRestartDates;
    }

    @Override
    public void execute() {
        mWorkoutDataRepository.getWorkoutDataForPrograms(mProgramIds, mProgramRestartDates,
                mCallback);
    }
}
