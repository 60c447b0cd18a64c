/*
 * Handles the gender step of onboarding. It stores the chosen gender and, when online, starts the
 * content downloads that later screens rely on. onNextClick starts two interactors in parallel and
 * then navigates straight away. The fitness interactor reports through eTagReceived,
 * onDataSuccessfullySaved, onProgramsSuccessfullySaved and the failure callbacks. The
 * workout-of-the-day interactor starts a voice chain: voice ids are fetched, checked against the
 * root voice directory, and the ids still needed go to a URL lookup, whose results the view
 * downloads. All interactors share the injected repositories, and the ETag repository collects the
 * tags the downloads report.
 */
package com.obriria.getfit.presentation.presenters.impl;

import androidx.fragment.app.Fragment;

import com.obriria.getfit.R;
import com.obriria.getfit.domain.executor.Executor;
import com.obriria.getfit.domain.executor.MainThread;
import com.obriria.getfit.domain.interactors.GetAllVoicesIdInteractor;
import com.obriria.getfit.domain.interactors.GetFitnessInteractor;
import com.obriria.getfit.domain.interactors.GetIntensityInteractor;
import com.obriria.getfit.domain.interactors.GetVoiceInMemoryInteractor;
import com.obriria.getfit.domain.interactors.GetVoiceUrlsInteractor;
import com.obriria.getfit.domain.interactors.GetWorkoutOfTheDayInteractor;
import com.obriria.getfit.domain.interactors.impl.GetAllVoicesIdInteractorImpl;
import com.obriria.getfit.domain.interactors.impl.GetFitnessInteractorImpl;
import com.obriria.getfit.domain.interactors.impl.GetVoiceInMemoryInteractorImpl;
import com.obriria.getfit.domain.interactors.impl.GetVoiceUrlsInteractorImpl;
import com.obriria.getfit.domain.interactors.impl.GetWorkoutOfTheDayInteractorImpl;
import com.obriria.getfit.domain.model.Gender;
import com.obriria.getfit.domain.model.VoiceData;
import com.obriria.getfit.domain.repository.ETagRepository;
import com.obriria.getfit.domain.repository.ProgramRepository;
import com.obriria.getfit.domain.repository.UserRepository;
import com.obriria.getfit.domain.repository.VideoRepository;
import com.obriria.getfit.domain.repository.VoiceRepository;
import com.obriria.getfit.event.OnDataChanged;
import com.obriria.getfit.presentation.presenters.AbstractPresenter;
import com.obriria.getfit.presentation.presenters.GenderPresenter;
import com.obriria.getfit.presentation.ui.fragments.CardFragment;
import com.obriria.getfit.storage.prefs.SharedPreferencesManager;
import com.obriria.getfit.utils.TimeUtils;
import com.obriria.network.manager.AFNetworkManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GenderPresenterImpl extends AbstractPresenter implements GenderPresenter,
    GetFitnessInteractor.Callback, GetIntensityInteractor.Callback, GetWorkoutOfTheDayInteractor.Callback,
    GetAllVoicesIdInteractor.Callback, GetVoiceInMemoryInteractor.Callback, GetVoiceUrlsInteractor.Callback {

  private GenderPresenter.View mView;
  /**
   * Root directory passed to the voice-in-memory interactor when checking which voices are already
   * stored.
   */
  private String mRootVoiceDirectory;
  private VideoRepository mVideoRepository;
  private VoiceRepository mVoiceRepository;
  private ProgramRepository mProgramRepository;
  private UserRepository mUserRepository;
  private ETagRepository mETagRepository;
  private SharedPreferencesManager mSharedPreferencesManager;

  public GenderPresenterImpl(Executor executor,
                             MainThread mainThread,
                             String voicesDirectory,
                             View view,
                             VideoRepository videoRepository,
                             VoiceRepository voiceRepository,
                             ProgramRepository programRepository,
                             UserRepository userRepository,
                             ETagRepository eTagRepository,
                             SharedPreferencesManager sharedPreferencesManager) {
    super(executor, mainThread);
    mView = view;
    mRootVoiceDirectory = voicesDirectory;
    mVideoRepository = videoRepository;
    mVoiceRepository = voiceRepository;
    mProgramRepository = programRepository;
    mUserRepository = userRepository;
    mETagRepository = eTagRepository;
    mSharedPreferencesManager = sharedPreferencesManager;
  }

  @Override
  public void init() {

  }

  @Override
  public void destroy() {
  }

  @Override
  public void start() {

  }

  @Override
  public void stop() {

  }

  @Override
  public void pause() {

  }

  @Override
  public void onNextClick(Fragment fragment) {

    // Next stays disabled after this tap. Only the two content-save failure callbacks re-enable
    // it.
    mView.disableNextButton();
    if (fragment instanceof CardFragment) {
      CardFragment cardFragment = (CardFragment) fragment;
      // The card's title resource decides the gender. Any other title id leaves the stored gender
      // unchanged, but the rest of the method still runs.
      switch (cardFragment.getTitleId()) {
        case R.string.female:
          mView.pushEvent(R.string.female);
          mUserRepository.setGender(Gender.FEMALE);
          break;
        case R.string.male:
          mView.pushEvent(R.string.male);
          mUserRepository.setGender(Gender.MALE);
          break;
      }
      // When offline, nothing is downloaded, but the user still reaches the goal screen.
      if (AFNetworkManager.INSTANCE.isOnline()) {
        // The start-download flag is set before either interactor starts.
        mSharedPreferencesManager.startDownloadProgramsList();
        // The gender is read back from the repository after the switch has stored it, so it
        // reflects this tap unless the card was unrecognised. The currently stored content ETag is
        // passed in with it.
        new GetFitnessInteractorImpl(mExecutor, mMainThread,
            mUserRepository.getTutorialAnswersForUser().getGender(),
            mVideoRepository, mVoiceRepository, mProgramRepository, mETagRepository,
            this, mETagRepository.getByKey("ETagContentKey")).execute();
        // The current time is passed in the format returned by TimeUtils.getCurrentTimeFormat,
        // together with the same repositories the fitness interactor uses.
        new GetWorkoutOfTheDayInteractorImpl(mExecutor, mMainThread,
            mUserRepository.getTutorialAnswersForUser().getGender(),
            TimeUtils.getCurrentTimeFormat(), mProgramRepository,
            mVideoRepository, mVoiceRepository, mETagRepository, this).execute();
      }
    }
    // Navigation does not wait for either interactor, so their callbacks may arrive after the view
    // has moved to the goal screen.
    mView.navigateToChooseYourGoalScreen();
  }

  @Override
  public void eTagReceived(String type, String eTag) {
    // Stores each reported tag under its type. A stored "ETagContentKey" entry is what later stops
    // CreateProgramPresenterImpl from asking for a fresh program download.
    mETagRepository.insert(type, eTag);
  }

  @Override
  public void onDataSuccessfullySaved(List<String> voiceTypes) {
    // The voice types reported by the fitness save are handed to the view, which starts the
    // program download with them.
    mView.downloadPrograms(voiceTypes);
  }

  @Override
  public void contentNotChanged(String message) {
  }

  @Override
  public void onDataSavedFailure(String error) {
    // Shows the error and re-enables Next so the user can try again.
    mView.showError(error);
    mView.enableNextButton();
  }

  @Override
  public void onProgramsSuccessfullySaved() {
    // Signals a successful program save to subscribers through a new OnDataChanged event on the
    // default EventBus.
    EventBus.getDefault().post(new OnDataChanged());
  }

  @Override
  public void onProgramsSavedFailure(String message) {
    mView.showError(message);
    mView.enableNextButton();
  }

  @Override
  public void onWorkoutOfTheDaySaved() {
    // The voice chain starts only after the workout of the day is saved. This interactor is built
    // without the executor and main thread that the others receive.
    new GetAllVoicesIdInteractorImpl(mVoiceRepository, this).execute();
  }

  @Override
  public void onWorkoutOfTheDaySavedFailure(String error) {
    // Unlike the content failures, this failure shows the error but leaves Next disabled.
    mView.showError(error);
  }

  @Override
  public void onAllVoicesStored() {
  }

  @Override
  public void onError(String message) {
  }

  @Override
  public void onVoicesIdReceived(List<String> voicesId) {
    // The ids and the root voice directory go to GetVoiceInMemoryInteractorImpl, which continues
    // the chain through voiceToDownload.
    new GetVoiceInMemoryInteractorImpl(mExecutor, mMainThread, mRootVoiceDirectory, voicesId, mVoiceRepository, this).execute();
  }

  @Override
  public void onVoicesReceivedFailure(String message) {
    mView.showError(message);
  }

  @Override
  public void voiceToDownload(List<String> voicesId) {
    // The ids passed here are looked up for URLs, and the result arrives in onUrlsReceived or
    // onUrlsReceivedFailure.
    new GetVoiceUrlsInteractorImpl(voicesId, mVoiceRepository, this).execute();
  }

  @Override
  public void onUrlsReceived(List<VoiceData> voicesData) {
    // The view receives the VoiceData list and performs the actual voice downloads.
    mView.initVoiceDownloading(voicesData);
  }

  @Override
  public void onUrlsReceivedFailure(String message) {
    mView.showError(message);
  }
}
