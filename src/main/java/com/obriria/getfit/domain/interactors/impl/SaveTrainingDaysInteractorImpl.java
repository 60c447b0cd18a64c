/*
 * Passes a list of training days, with the caller's callback, to the program repository. The
 * constructor only stores the references, and execute makes one setTrainingDays call with them
 * unchanged.
 */
package com.obriria.getfit.domain.interactors.impl;

import com.obriria.getfit.domain.interactors.SaveTrainingDaysInteractor;
import com.obriria.getfit.domain.repository.ProgramRepository;

import java.util.List;

public class SaveTrainingDaysInteractorImpl implements SaveTrainingDaysInteractor {

	private Callback mCallback;

	private List<Long> mDays;

	private ProgramRepository mProgramRepository;

	public SaveTrainingDaysInteractorImpl(List<Long> days,
										  ProgramRepository programRepository,
										  Callback callback) {
		mDays = days;
		mProgramRepository = programRepository;
		mCallback = callback;
	}

	@Override
	public void execute() {
		mProgramRepository.setTrainingDays(mDays, mCallback);
	}

}
