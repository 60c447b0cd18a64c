/*
 * Copies the calories burned and elapsed time from a workout data record into the program
 * repository's current program.
 */
package com.obriria.getfit.domain.interactors.impl;

import com.obriria.getfit.domain.interactors.SetCaloriesAndTimeForProgramInteractor;
import com.obriria.getfit.domain.model.WorkoutData;
import com.obriria.getfit.domain.repository.ProgramRepository;

public class SetCaloriesAndTimeForProgramInteractorImpl implements SetCaloriesAndTimeForProgramInteractor {

	private ProgramRepository mProgramRepository;
	private Callback mCallback;
	private WorkoutData mWorkoutData;

	public SetCaloriesAndTimeForProgramInteractorImpl(ProgramRepository programRepository, Callback callback, WorkoutData workoutData) {
		mWorkoutData = workoutData;
		mProgramRepository = programRepository;
		mCallback = callback;
	}

	@Override
	public void execute() {
		// Both values are read only when execute runs, so later changes to the same record are
		// what get saved. The record must be non-null by then.
		mProgramRepository.setCaloriesAndTimerForProgram(mWorkoutData.getCaloriesBurned(), mWorkoutData.getTimeElapsed(), mCallback);
	}
}
