/*
 * Lets the user pick a workout intensity for one program and saves a changed choice before moving
 * on. The constructor resolves the program id, falling back to the active program, and wraps it in
 * a one-item list. init requests gender and then the program, whose stored intensity preselects a
 * page in the view. onNextClick compares the picked page with that stored intensity: if they are
 * equal it navigates at once, otherwise it runs an intensity interactor with the gender,
 * repositories and id list. That interactor's callbacks hide progress and either navigate or
 * re-enable Next with an error, and ETags it reports are stored in the ETag repository.
 */
package com.obriria.getfit.presentation.presenters.impl;

import com.obriria.getfit.domain.executor.Executor;
import com.obriria.getfit.domain.executor.MainThread;
import com.obriria.getfit.domain.interactors.GetGenderInteractor;
import com.obriria.getfit.domain.interactors.GetIntensityInteractor;
import com.obriria.getfit.domain.interactors.GetProgramByIdInteractor;
import com.obriria.getfit.domain.interactors.impl.GetGenderInteractorImpl;
import com.obriria.getfit.domain.interactors.impl.GetIntensityInteractorImpl;
import com.obriria.getfit.domain.interactors.impl.GetProgramByIdInteractorImpl;
import com.obriria.getfit.domain.model.Gender;
import com.obriria.getfit.domain.model.IntensityType;
import com.obriria.getfit.domain.model.Program;
import com.obriria.getfit.domain.repository.ETagRepository;
import com.obriria.getfit.domain.repository.ProgramRepository;
import com.obriria.getfit.domain.repository.UserRepository;
import com.obriria.getfit.domain.repository.VideoRepository;
import com.obriria.getfit.domain.repository.VoiceRepository;
import com.obriria.getfit.presentation.presenters.AbstractPresenter;
import com.obriria.getfit.presentation.presenters.ChooseWorkoutIntensityPresenter;
import com.obriria.getfit.storage.prefs.SharedPreferencesManager;

import java.util.ArrayList;
import java.util.List;

public class ChooseWorkoutIntensityPresenterImpl extends AbstractPresenter implements ChooseWorkoutIntensityPresenter,
        GetIntensityInteractor.Callback, GetGenderInteractor.Callback, GetProgramByIdInteractor.Callback {

    private ChooseWorkoutIntensityPresenter.View mView;
    private ProgramRepository mProgramRepository;
    private VideoRepository mVideoRepository;
    private VoiceRepository mVoiceRepository;
    private UserRepository mUserRepository;
    private ETagRepository mETagRepository;
    private String mProgramId;
    /**
     * Single-element list holding mProgramId, because the intensity interactor takes a list of
     * ids.
     */
    private List<String> mProgramIdList;
    /**
     * The intensity stored on the program, set in onProgramReceived. Before that it is null, so an
     * early click never matches and always starts the interactor.
     */
    private IntensityType mIntensityType;
    private Program mProgram;
    /**
     * Null until onGenderReceived runs; it is passed as is to the intensity interactor.
     */
    private Gender mGender;
    private SharedPreferencesManager mSharedPreferencesManager;


    public ChooseWorkoutIntensityPresenterImpl(Executor executor, MainThread mainThread,
                                               String programId, ChooseWorkoutIntensityPresenter.View view,
                                               UserRepository userRepository,
                                               ProgramRepository programRepository,
                                               VideoRepository videoRepository,
                                               VoiceRepository voiceRepository,
                                               SharedPreferencesManager sharedPreferencesManager,
                                               ETagRepository eTagRepository) {
        super(executor, mainThread);

        mView = view;
        mProgramId = programId;
        mProgramRepository = programRepository;
        mVideoRepository = videoRepository;
        mVoiceRepository = voiceRepository;
        mUserRepository = userRepository;
        mSharedPreferencesManager = sharedPreferencesManager;
        mETagRepository = eTagRepository;

        // A null id means the active program, which is read from the repository here on the
        // constructing thread.
        if (mProgramId == null) {
            mProgramId = mProgramRepository.getActiveProgram().getId();
        }
        mProgramIdList = new ArrayList<>();
        mProgramIdList.add(mProgramId);
    }

    @Override
    public void init() {
        new GetGenderInteractorImpl(mUserRepository, this).execute();
        new GetProgramByIdInteractorImpl(mProgramId, mProgramRepository, this).execute();
    }

    @Override
    public void onNextClick(int intensityPosition) {
        // Positions map 0 to LOW, 1 to NORMAL and 2 to HIGH; any other position falls back to
        // NORMAL, so 5 gives NORMAL.
        IntensityType chosenIntensityType = IntensityType.NORMAL;
        switch (intensityPosition) {
            case 0:
                chosenIntensityType = IntensityType.LOW;
                break;
            case 1:
                chosenIntensityType = IntensityType.NORMAL;
                break;
            case 2:
                chosenIntensityType = IntensityType.HIGH;
                break;
        }
        IntensityType finalChosenIntensityType = chosenIntensityType;

        // Picking the stored intensity again needs no saving, so the view navigates straight away.
        if (finalChosenIntensityType == mIntensityType) {
            mView.navigate();
        } else {
            new GetIntensityInteractorImpl(mExecutor, mMainThread, mGender,
                    finalChosenIntensityType, mETagRepository, mProgramRepository,
                    mVideoRepository, mVoiceRepository,
                    mSharedPreferencesManager, mProgramIdList, this, false).execute();
            // Next is disabled and progress is shown until one of the save callbacks restores the
            // view.
            mView.setNextClickable(false);
            mView.showProgress();
        }
    }

    @Override
    public void onProgramsSuccessfullySaved() {
        mView.hideProgress();
        mView.navigate();
    }

    @Override
    public void onProgramsSavedFailure(String message) {
        mView.hideProgress();
        // Only the failure path re-enables Next; on success the view navigates instead.
        mView.setNextClickable(true);
        mView.showError(message);
    }

    @Override
    public void onGenderReceived(Gender gender) {
        mGender = gender;
    }

    @Override
    public void onProgramReceived(Program program) {
        mProgram = program;
        mIntensityType = mProgram.getIntensityType();

        // The page index mirrors onNextClick's mapping. NONE preselects the NORMAL page (1), so
        // pressing Next there still differs from NONE and saves NORMAL.
        switch (mIntensityType) {
            case LOW:
                mView.checkFragmentAtPosition(0);
                break;
            case NORMAL:
                mView.checkFragmentAtPosition(1);
                break;
            case HIGH:
                mView.checkFragmentAtPosition(2);
                break;
            case NONE:
                mView.checkFragmentAtPosition(1);
        }
    }

    @Override
    public void onProgramReceiveFailure(String message) {
        mView.showError(message);
    }

    @Override
    public void eTagReceived(String key, String eTag) {
        // Each ETag the interactor reports is stored under its key.
        mETagRepository.insert(key, eTag);
    }

    @Override
    public void contentNotChanged(String key) {

    }
}
