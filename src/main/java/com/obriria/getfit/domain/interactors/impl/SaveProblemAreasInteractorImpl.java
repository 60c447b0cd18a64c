/*
 * Saves the user's chosen problem areas through the user repository and then reports completion on
 * the main thread. When run, it copies the set into a list, hands that list to the repository, and
 * only then posts the callback.
 */
package com.obriria.getfit.domain.interactors.impl;

import com.obriria.getfit.domain.executor.Executor;
import com.obriria.getfit.domain.executor.MainThread;
import com.obriria.getfit.domain.interactors.SaveProblemAreasInteractor;
import com.obriria.getfit.domain.interactors.base.AbstractInteractor;
import com.obriria.getfit.domain.repository.UserRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SaveProblemAreasInteractorImpl extends AbstractInteractor
        implements SaveProblemAreasInteractor {
	private Callback mCallback;
	private UserRepository mUserRepository;
	private Set<String> mProblemAreas;

	public SaveProblemAreasInteractorImpl(Executor executor,
										  MainThread mainThread,
										  Set<String> problemAreas,
										  UserRepository userRepository,
										  Callback callback) {
		super(executor, mainThread);
		mUserRepository = userRepository;
		mCallback = callback;
		mProblemAreas = problemAreas;
	}

	@Override
	public void run() {
		// The copy turns the Set into the List the repository takes. Its order is the set's
		// iteration order, and it cannot hold duplicates.
		List<String> list = new ArrayList<>(mProblemAreas);
		mUserRepository.setProblemAreas(list);
		// mMainThread comes from the base class, set by the super call. Posting through it runs
		// onProblemAreasSaved there, and only if setProblemAreas returned without throwing.
		mMainThread.post(() -> mCallback.onProblemAreasSaved());
	}
}
