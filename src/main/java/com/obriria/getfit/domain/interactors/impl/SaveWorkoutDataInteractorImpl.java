/*
 * Inserts one workout data record through the workout data repository and passes the caller's
 * callback along. Nothing happens at construction, and execute makes a single insert call without
 * invoking the callback itself.
 */
package com.obriria.getfit.domain.interactors.impl;

import com.obriria.getfit.domain.interactors.SaveWorkoutDataInteractor;
import com.obriria.getfit.domain.model.WorkoutData;
import com.obriria.getfit.domain.repository.WorkoutDataRepository;

public class SaveWorkoutDataInteractorImpl implements
		SaveWorkoutDataInteractor {
	private WorkoutDataRepository mWorkoutDataRepository;
	private Callback mCallback;
	private WorkoutData mWorkoutData;

	public SaveWorkoutDataInteractorImpl(WorkoutDataRepository repository,
										 Callback callback,
										 WorkoutData workoutData) {
		mWorkoutDataRepository = repository;
		mCallback = callback;
		mWorkoutData = workoutData;
	}

	@Override
	public void execute() {
		mWorkoutDataRepository.insert(mWorkoutData, mCallback);
	}

}
