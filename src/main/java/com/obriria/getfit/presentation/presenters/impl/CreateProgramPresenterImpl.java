/*
 * Shows a program-creation progress screen and starts building the user's programs from the stored
 * tutorial answers. init prepares the progress view and picks the screen title from the saved
 * goal. createProgram reads the answers again and hands them to onDataReceived, which takes one of
 * three paths: ask the view to download the program list, run a personal-program interactor while
 * online, or build preview programs locally while offline. When the interactor reports a
 * successful save, an OnDataChanged event is posted on the default EventBus so that any subscriber
 * can reload.
 */
package com.obriria.getfit.presentation.presenters.impl;

import com.obriria.getfit.domain.executor.Executor;
import com.obriria.getfit.domain.executor.MainThread;
import com.obriria.getfit.domain.interactors.GetGoalInteractor;
import com.obriria.getfit.domain.interactors.GetPersonalProgramInteractor;
import com.obriria.getfit.domain.interactors.GetTutorialDataInteractor;
import com.obriria.getfit.domain.interactors.impl.GetPersonalProgramInteractorImpl;
import com.obriria.getfit.domain.model.GoalType;
import com.obriria.getfit.domain.model.ProgramStatus;
import com.obriria.getfit.domain.model.TutorialAnswers;
import com.obriria.getfit.domain.repository.ETagRepository;
import com.obriria.getfit.domain.repository.ProgramRepository;
import com.obriria.getfit.domain.repository.UserRepository;
import com.obriria.getfit.event.OnDataChanged;
import com.obriria.getfit.presentation.presenters.AbstractPresenter;
import com.obriria.getfit.presentation.presenters.CreateProgramPresenter;
import com.obriria.getfit.storage.ProgramRepositoryImpl;
import com.obriria.getfit.storage.prefs.SharedPreferencesManager;
import com.obriria.network.manager.AFNetworkManager;

import org.greenrobot.eventbus.EventBus;

/**
 * This presenter is used to fetch user's data and generate programs based on the data.
 */
public class CreateProgramPresenterImpl extends AbstractPresenter implements CreateProgramPresenter,
    GetTutorialDataInteractor.Callback, GetGoalInteractor.Callback, GetPersonalProgramInteractor.Callback{

  private CreateProgramPresenter.View mView;
  private UserRepository mUserRepository;
  private ProgramRepository mProgramRepository;
  private ETagRepository mETagRepository;
  private SharedPreferencesManager mSharedPreferencesManager;

  public CreateProgramPresenterImpl(Executor executor,
                                    MainThread mainThread,
                                    CreateProgramPresenter.View view,
                                    UserRepository userRepository,
                                    ProgramRepository programRepository,
                                    ETagRepository eTagRepository,
                                    SharedPreferencesManager sharedPreferencesManager) {
    super(executor, mainThread);
    mView = view;
    mUserRepository = userRepository;
    mProgramRepository = programRepository;
    mETagRepository = eTagRepository;
    mSharedPreferencesManager = sharedPreferencesManager;
  }

  @Override
  public void init() {
    // The progress view is set up before the title is chosen, so the title setters act on an
    // initialised view.
    mView.initProgramCreatingProgress();
    GoalType goal = mUserRepository.getTutorialAnswersForUser().getGoalType();
    // The goal is read synchronously from the repository and passed straight to the callback
    // method, so no interactor is involved in choosing the title.
    onGoalReceived(goal);
  }

  @Override
  public void createProgram() {
    // The answers are read from the repository here rather than received from an interactor, so
    // createProgram runs the same branching as an interactor callback would.
    onDataReceived(mUserRepository.getTutorialAnswersForUser());
  }

  @Override
  public void onDataReceived(TutorialAnswers tutorialAnswers) {
    // The download branch needs all three conditions: no stored "ETagContentKey" entry, a network
    // connection, and the start-download flag still unset. For example, a first launch while
    // online with the flag unset goes to downloadPrograms. If any one condition fails, control
    // falls to the else branch.
    if (mETagRepository.getByKey("ETagContentKey") == null
        && AFNetworkManager.INSTANCE.isOnline() && !mSharedPreferencesManager.isStartDownloadProgramsList()) {
      mView.downloadPrograms();
    } else {
      if (AFNetworkManager.INSTANCE.isOnline()) {
        // The interactor is given a new ProgramRepositoryImpl instead of the injected
        // mProgramRepository, and ProgramStatus.NEW. It reports back through this presenter's
        // callbacks, so onDataSuccessfullySaved runs when it succeeds.
        new GetPersonalProgramInteractorImpl(mExecutor, mMainThread, tutorialAnswers,
            new ProgramRepositoryImpl(),
            mUserRepository, mETagRepository, this, ProgramStatus.NEW)
            .execute();
      } else {
        // The offline path uses only the gender, which it re-reads from the repository instead of
        // taking it from the tutorialAnswers parameter.
        mProgramRepository.createPreviewPrograms(mUserRepository.getTutorialAnswersForUser().getGender());
      }
    }
  }

  @Override
  public void onGoalReceived(GoalType goal) {
    // Any goal without its own case falls through to the stay-in-shape title. TO_GET_STRONG_CURVY
    // is one example. A null goal makes the switch throw a NullPointerException.
    switch (goal) {
        case TO_LOSE_WEIGHT:
            mView.setWeightLossTitle();
            break;
        case TO_STAY_IN_SHAPE:
            mView.setStayInShapeTitle();
            break;
        case TO_GAIN_MUSCLES:
            mView.setGainMusclesTitle();
            break;
        default:
            mView.setStayInShapeTitle();
    }
  }

  @Override
  public void onDataReceiveFailure(String error) {

  }

  @Override
  public void onDataSaveFailure(String error) {

  }

  @Override
  public void onDataSuccessfullySaved() {
    // A new OnDataChanged instance is posted for each successful save.
    EventBus.getDefault().post(new OnDataChanged());
  }
}
